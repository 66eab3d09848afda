// Stand-in for CameraX's Threads.checkMainThread: fails off the main thread.
package r3;

import android.os.Looper;

public final class x0_2 {
    public static void a() {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }
}
