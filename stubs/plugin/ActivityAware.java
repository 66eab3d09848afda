// Stand-in for Flutter's ActivityAware (compile-only shell).
package plugin;

public interface ActivityAware {
    void onAttachedToActivity(plugin.ActivityPluginBinding binding);

    void onReattachedToActivityForConfigChanges(plugin.ActivityPluginBinding binding);

    void onDetachedFromActivity();
}
