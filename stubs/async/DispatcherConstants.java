// Stand-in for coroutine Dispatchers: the object that holds the shared dispatchers.
package async;

public class DispatcherConstants {
    public static final DispatcherConstants INSTANCE = new DispatcherConstants();
}
