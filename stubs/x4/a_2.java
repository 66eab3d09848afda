// Stand-in for Flutter's FlutterPluginBinding in the plugin registry (compile-only shell).
package x4;

import android.content.Context;

public class a_2 {
    public a_2(Context context, r4.c_2 engine, s4.b_2 dartExecutor, io.flutter.embedding.engine.renderer.m_2 renderer) {
    }
}
