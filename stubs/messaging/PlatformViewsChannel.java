// Stand-in for Flutter's platform-views channel delegate holder (compile-only shell).
package messaging;

public class PlatformViewsChannel {
    public Object handler;

    public PlatformViewsChannel(engine.DartExecutor dartExecutor, int kind) {
    }
}
