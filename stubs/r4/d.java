// Stand-in for Flutter's ActivityPluginBinding (compile-only shell).
package r4;

public class d {
    public d(q4.d activity, androidx.lifecycle.Lifecycle lifecycle) {
    }
}
