// Stand-in for Flutter's render-mode names (compile-only shell).
package r4.f_2;

public class h {
    public static String b;
}
