// Stand-in for Flutter's FlutterLoader: the process-wide engine settings.
package engine;

import io.flutter.embedding.engine.FlutterJNI;
import java.util.concurrent.ExecutorService;

public class EngineConfig {
    public boolean initialized;
    public boolean started;
    public FlutterJNI flutterJni;
    public ExecutorService executorService;
    public final Settings settings = new Settings();

    public static class Settings {
        public String bundlePath = "flutter_assets";
    }
}
