// Stand-in for CameraX's CameraXExecutors: the executor that runs a task on the calling thread, and
// the one that posts it to the main thread.
package util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class CameraXExecutors {
    private static final Executor DIRECT = Runnable::run;

    public static Executor directExecutor() {
        return DIRECT;
    }

    public static HandlerExecutor mainThreadExecutor() {
        return new HandlerExecutor(new Handler(Looper.getMainLooper()));
    }

    /** The executor registrations are made on; it too runs tasks where they are posted. */
    public static Executor get() {
        return DIRECT;
    }
}
