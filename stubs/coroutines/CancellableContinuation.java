// Stand-in for a cancellable continuation: resumed with a value without re-dispatching.
package coroutines;

public interface CancellableContinuation {
    void resumeUndispatched(dispatch.CoroutineDispatcher dispatcher, Object value);
}
