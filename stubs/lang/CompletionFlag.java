// Kotlin-stdlib-like Ref.BooleanRef: a flag shared between a reply and its timeout.
package lang;

public class CompletionFlag {
    public boolean done;
}
