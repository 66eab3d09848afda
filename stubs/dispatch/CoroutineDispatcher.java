// Stand-in for a coroutine dispatcher.
package dispatch;

public class CoroutineDispatcher {
}
