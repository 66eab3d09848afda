// Stand-in for Flutter's EventChannel internals: a triple, either (messenger, name, codec) or (stream handler, current sink, channel).
package a5;

public class a_2 {
    public final Object Q;
    public final Object R;
    public final Object S;

    public a_2(Object q, Object r, Object s) {
        Q = q;
        R = r;
        S = s;
    }
}
