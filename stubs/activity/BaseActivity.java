// Stand-in for Flutter's FlutterActivity: creates the engine, lets the activity set it up, hands "main" to the Dart executor.
package activity;

import android.app.Activity;
import android.os.Bundle;
import engine.EngineHost;

public class BaseActivity extends Activity {
    public EngineHost engine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        engine = new EngineHost(this, null, new io.flutter.plugin.platform.PlatformViewsController(), true, false);
        configureFlutterEngine(engine);
        engine.dartExecutor.executeDartEntrypoint(new engine.DartEntrypoint("flutter_assets", "main"), null);
    }

    public void configureFlutterEngine(EngineHost engine) {
    }

    public void cleanUpFlutterEngine(EngineHost engine) {
    }

    @Override
    protected void onDestroy() {
        cleanUpFlutterEngine(engine);
        engine.destroy();
        super.onDestroy();
    }
}
