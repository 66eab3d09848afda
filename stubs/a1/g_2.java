// Stand-in for Flutter's platform-views channel delegate holder (compile-only shell).
package a1;

public class g_2 {
    public Object Q;

    public g_2(s4.b_2 dartExecutor, int kind) {
    }
}
