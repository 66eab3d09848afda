// Kotlin-like Ref.ObjectRef: a mutable holder for one value.
package refs;

public class RegexFilter {
    public Object value;
}
