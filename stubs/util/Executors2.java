// Stand-in for CameraX's CameraXExecutors: the executor that runs a task on the calling thread.
package util;

import java.util.concurrent.Executor;

public final class Executors2 {
    private static final Executor DIRECT = Runnable::run;

    public static Executor directExecutor() {
        return DIRECT;
    }

    /** The executor registrations are made on; it too runs tasks where they are posted. */
    public static Executor get() {
        return DIRECT;
    }
}
