// Stand-in for Play services' task implementation: completes once (success, failure or cancel);
// a listener added after completion still runs, on its executor.
package tasks;

import concurrent.PendingResult;

import java.util.concurrent.Executor;

public final class PendingTaskImpl implements PendingTask {
    private final PendingResult done = new PendingResult();
    private boolean complete;
    private boolean canceled;
    private Object result;
    private Exception exception;

    @Override
    public PendingTask addSuccessListener(Executor executor, SuccessListener listener) {
        return addListener(executor, () -> {
            if (!canceled && exception == null) {
                listener.onResult(result);
            }
        });
    }

    @Override
    public PendingTask addFailureListener(Executor executor, FailureListener listener) {
        return addListener(executor, () -> {
            if (exception != null) {
                listener.onFailure(exception);
            }
        });
    }

    @Override
    public PendingTask addCanceledListener(Executor executor, Runnable listener) {
        return addListener(executor, () -> {
            if (canceled) {
                listener.run();
            }
        });
    }

    /**
     * On an already complete task this returns false, where Play services' setResult throws and
     * only trySetResult returns false.
     */
    public boolean setResult(Object value) {
        return finish(value, null, false);
    }

    /**
     * Null is accepted here, unlike Play services, which refuses a null exception.
     */
    public boolean setException(Exception error) {
        return finish(null, error, false);
    }

    public boolean cancel() {
        return finish(null, null, true);
    }

    private PendingTask addListener(Executor executor, Runnable check) {
        done.addListener(check, executor);
        return this;
    }

    private boolean finish(Object value, Exception error, boolean cancel) {
        synchronized (this) {
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
            exception = error;
            canceled = cancel;
        }
        return done.complete(null, null);
    }
}
