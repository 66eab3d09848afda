// Stand-in for Flutter's FlutterPlugin (compile-only shell).
package plugin;

public interface FlutterPlugin {
    void onAttachedToEngine(PluginBinding binding);
}
