// Stand-in for Flutter's second platform-views controller (compile-only shell).
package io.flutter.plugin.platform;

import android.view.Surface;

public class j_2 {
    public Object Q;
    public a1.g_2 T;
    public Surface Z;
    public Object a0;
    public Object c0;
}
