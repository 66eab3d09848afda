// Stand-in for Flutter's second platform-views controller (compile-only shell).
package io.flutter.plugin.platform;

import android.view.Surface;

public class PlatformViewsController2 {
    public Object context;
    public messaging.PlatformViewsChannel platformViewsChannel;
    public Surface overlaySurface;
    public Object overlaySurfaceControl;
    public Object channelHandler;
}
