// Stand-in for the Flutter engine as the plugin registry sees it (compile-only shell).
package r4;

public class c_2 {
    public io.flutter.embedding.engine.renderer.m_2 b;
    public s4.b_2 c;
    public io.flutter.plugin.platform.k_2 s;
    public io.flutter.plugin.platform.j_2 t;
    public a5.e_2 u;
}
