package plugin;

public class PluginBinding {
}
