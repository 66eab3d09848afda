// Stand-in for a kotlinx coroutine Job: completion handlers run once, when it completes (at once if it already has).
package coroutines;

import app.bridge.FutureFunction;

import java.util.ArrayList;
import java.util.List;

public class ChannelOwner {
    private final List<FutureFunction> handlers = new ArrayList<>();
    private boolean completed;
    private Throwable cause;

    public void invokeOnCompletion(FutureFunction handler) {
        synchronized (this) {
            if (!completed) {
                handlers.add(handler);
                return;
            }
        }
        handler.invoke(cause);
    }

    /** Completes the job, normally when cause is null. */
    public void complete(Throwable cause) {
        List<FutureFunction> toRun;
        synchronized (this) {
            if (completed) {
                return;
            }
            completed = true;
            this.cause = cause;
            toRun = new ArrayList<>(handlers);
            handlers.clear();
        }
        for (FutureFunction handler : toRun) {
            handler.invoke(cause);
        }
    }
}
