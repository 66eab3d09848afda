// Stand-in for a coroutine scope: the executor its jobs run on.
package scopes;

import java.util.concurrent.Executor;

public class JobScope {
    public final Executor dispatcher;

    public JobScope(Executor dispatcher) {
        this.dispatcher = dispatcher;
    }
}
