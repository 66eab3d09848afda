// Stand-in for the shared coroutine dispatcher kept by the kind-7 handler; nothing reads it.
package dispatch;

public class DispatcherSet {
    public static final DispatcherSet SHARED = new DispatcherSet();
}
