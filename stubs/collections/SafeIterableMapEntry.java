// SafeIterableMap-like entry: its key and value, linked to the next and previous entries.
package collections;

public class SafeIterableMapEntry {
    public final Object key;
    public final Object value;
    public SafeIterableMapEntry next;
    public SafeIterableMapEntry previous;

    public SafeIterableMapEntry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }
}
