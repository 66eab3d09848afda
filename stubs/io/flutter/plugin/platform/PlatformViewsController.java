// Stand-in for Flutter's PlatformViewsController (compile-only shell).
package io.flutter.plugin.platform;

public class PlatformViewsController {
    public Object context;
    public Object textureRegistry;
    public messaging.PlatformViewsChannel platformViewsChannel;
    public plugin.PlatformViewRegistry registry;

    /**
     * This stub does nothing here, whereas Flutter's controller releases its overlay layers.
     */
    public void destroyOverlaySurfaces() {
    }
}
