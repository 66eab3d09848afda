// Stand-in for Flutter's ActivityPluginBinding (compile-only shell).
package plugin;

public class ActivityPluginBinding {
    public ActivityPluginBinding(activity.ExclusiveActivity activity, androidx.lifecycle.Lifecycle lifecycle) {
    }
}
