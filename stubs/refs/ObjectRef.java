// Kotlin-like Ref.ObjectRef: a mutable holder for one value.
package refs;

public class ObjectRef {
    public Object value;
}
