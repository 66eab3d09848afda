// SafeIterableMap-like linked map: head c, tail d, size f.
package g;

public class f_2 {
    public c_2 c;
    public c_2 d;
    public int f;

    /** The node for key, or null. */
    public c_2 b(Object key) {
        c_2 node = c;
        while (node != null && !node.c.equals(key)) {
            node = node.e;
        }
        return node;
    }
}
