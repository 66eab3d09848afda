// Stand-in for Play services' Task: a result that arrives once, with listeners run on executors.
package tasks;

import java.util.concurrent.Executor;

public interface PendingTask {
    PendingTask addSuccessListener(Executor executor, SuccessListener listener);

    PendingTask addFailureListener(Executor executor, FailureListener listener);

    PendingTask addCanceledListener(Executor executor, Runnable listener);
}
