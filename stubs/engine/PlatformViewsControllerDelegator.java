// Stand-in for the Flutter engine's platform-views pair (compile-only shell): the two controllers.
package engine;

public class PlatformViewsControllerDelegator {
    public Object platformViewsController;
    public Object platformViewsController2;
}
