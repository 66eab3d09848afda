// Stand-in for Flutter's FlutterPluginBinding: the messenger a plugin's channels use.
package plugin;

import android.content.Context;

public class PluginBinding {
    public final messaging.BinaryMessenger messenger;

    public PluginBinding(messaging.BinaryMessenger messenger) {
        this.messenger = messenger;
    }

    /** The binding the plugin registry hands each plugin: its engine's messenger. */
    public PluginBinding(Context context, engine.EngineHost engine, engine.DartExecutor dartExecutor, io.flutter.embedding.engine.renderer.FlutterRenderer renderer) {
        this(dartExecutor.messenger);
    }
}
