// Stand-in for Flutter's render-mode names (compile-only shell).
package engine;

public class RenderingMode {
    public static String b;
}
