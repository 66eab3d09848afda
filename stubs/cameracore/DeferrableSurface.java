// Stand-in for CameraX's DeferrableSurface: a surface with a termination future, use count and global counters.
package cameracore;

import android.util.Log;

import concurrent.PendingResult;

import java.util.concurrent.atomic.AtomicInteger;

public class DeferrableSurface {
    /** Surfaces alive and surfaces in use, across all instances. */
    public static final AtomicInteger TOTAL_COUNT = new AtomicInteger();
    public static final AtomicInteger USED_COUNT = new AtomicInteger();
    public final Object lock = new Object();
    public final PendingResult terminationFuture = new PendingResult();
    public boolean closed;
    public int useCount;

    public DeferrableSurface() {
        TOTAL_COUNT.incrementAndGet();
    }

    public void printGlobalDebugCounts(int total, int used, String message) {
        Log.d("DeferrableSurface", message + "[total_surfaces=" + total + ", used_surfaces=" + used + "](" + this + "}");
    }
}
