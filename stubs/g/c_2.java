// SafeIterableMap-like node: key c, value d, next e, previous f.
package g;

public class c_2 {
    public final Object c;
    public final Object d;
    public c_2 e;
    public c_2 f;

    public c_2(Object key, Object value) {
        this.c = key;
        this.d = value;
    }
}
