// SafeIterableMap-like linked map: its first and last entries and its size.
package collections;

public class SafeIterableMap {
    public SafeIterableMapEntry start;
    public SafeIterableMapEntry end;
    public int size;

    /** The entry for key, or null. */
    public SafeIterableMapEntry get(Object key) {
        SafeIterableMapEntry node = start;
        while (node != null && !node.key.equals(key)) {
            node = node.next;
        }
        return node;
    }
}
