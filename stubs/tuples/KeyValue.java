// Kotlin-stdlib-like Pair: two values read as first and second.
package tuples;

public class KeyValue {
    public final Object first;
    public final Object second;

    public KeyValue(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
