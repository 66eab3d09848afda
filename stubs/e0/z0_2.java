// Stand-in for CameraX's DeferrableSurface: a surface with a termination future, use count and global counters.
package e0;

import android.util.Log;

import concurrent.PendingResult;

import java.util.concurrent.atomic.AtomicInteger;

public class z0_2 {
    /** Surfaces alive (m) and surfaces in use (l), across all instances. */
    public static final AtomicInteger m = new AtomicInteger();
    public static final AtomicInteger l = new AtomicInteger();
    public final Object a = new Object();
    public final PendingResult e = new PendingResult();
    public boolean c;
    public int b;

    public z0_2() {
        m.incrementAndGet();
    }

    public void e(int total, int used, String message) {
        Log.d("DeferrableSurface", message + "[total_surfaces=" + total + ", used_surfaces=" + used + "](" + this + "}");
    }
}
