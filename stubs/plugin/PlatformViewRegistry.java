// Stand-in for Flutter's platform-views binding (compile-only shell).
package plugin;

public class PlatformViewRegistry {
}
