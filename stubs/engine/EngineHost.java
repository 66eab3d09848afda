// Stand-in for Flutter's FlutterEngine: a messenger and a Dart executor; no Dart runs.
package engine;

import android.content.Context;
import io.flutter.plugin.platform.k_2;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EngineHost {
    /** Engines not yet destroyed, so the host can reach the activity's and the service's. */
    public static final List<EngineHost> live = new CopyOnWriteArrayList<>();
    public final s4.b_2 dartExecutor = new s4.b_2(new b5.e_2());

    public EngineHost(Context context, String[] dartVmArgs, k_2 platformViews, boolean registerPlugins, boolean waitForRestoration) {
        live.add(this);
    }

    public void destroy() {
        dartExecutor.T.clear();
        live.remove(this);
    }
}
