/*
 * The completion handler that ties a job to a future's completer: a normal completion sets the
 * future to null, a failure or cancellation completes it with the job's cause.
 */
package app.bridge;

import futures.FutureCompleter;

import kotlin.Unit;

public final class FutureFunction {
    public final FutureCompleter completer;

    public FutureFunction(int kind, FutureCompleter completer) {
        this.completer = completer;
    }

    public Object invoke(Object cause) {
        if (cause == null) {
            completer.set(null);
        } else {
            completer.setException((Throwable) cause);
        }
        return Unit.INSTANCE;
    }
}
