// Stand-in for CameraX's surface processor: runs node tasks on its executor, or the reject task when it cannot.
package processing;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

public class ProcessorEngine {
    public final AtomicBoolean released = new AtomicBoolean();
    public final Executor executor;

    public ProcessorEngine(Executor executor) {
        this.executor = executor;
    }

    public void execute(Runnable task, Runnable onReject) {
        try {
            executor.execute(task);
        } catch (RejectedExecutionException e) {
            onReject.run();
        }
    }
}
