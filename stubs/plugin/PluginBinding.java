// Stand-in for Flutter's FlutterPluginBinding: the messenger a plugin's channels use.
package plugin;

public class PluginBinding {
    public final b5.e_2 messenger;

    public PluginBinding(b5.e_2 messenger) {
        this.messenger = messenger;
    }
}
