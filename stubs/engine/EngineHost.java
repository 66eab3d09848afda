// Stand-in for Flutter's FlutterEngine: a messenger and a Dart executor, and the renderer and
// platform-view controllers the plugin registry binds; no Dart runs.
package engine;

import android.content.Context;
import io.flutter.plugin.platform.PlatformViewsController;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EngineHost {
    /** Engines not yet destroyed, so the host can reach the activity's and the service's. */
    public static final List<EngineHost> live = new CopyOnWriteArrayList<>();
    public final DartExecutor dartExecutor = new DartExecutor(new messaging.BinaryMessenger());
    public io.flutter.embedding.engine.renderer.FlutterRenderer renderer;
    public PlatformViewsController platformViewsController;
    public io.flutter.plugin.platform.PlatformViewsController2 platformViewsController2;
    public PlatformViewsControllerDelegator platformViewsDelegator;

    /** An engine the plugin registry is given, not started and not among the live ones. */
    public EngineHost() {
    }

    public EngineHost(Context context, String[] dartVmArgs, PlatformViewsController platformViews, boolean registerPlugins, boolean waitForRestoration) {
        live.add(this);
    }

    public void destroy() {
        dartExecutor.messenger.clear();
        live.remove(this);
    }
}
