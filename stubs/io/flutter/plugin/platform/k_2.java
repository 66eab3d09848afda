// Stand-in for Flutter's PlatformViewsController (compile-only shell).
package io.flutter.plugin.platform;

public class k_2 {
    public Object Q;
    public Object T;
    public a1.g_2 V;
    public r4.j_2 P;

    public void b() {
    }
}
