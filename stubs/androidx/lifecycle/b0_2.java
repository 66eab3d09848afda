// LiveData-like holder: its observers keyed by observer in insertion order, each behind a wrapper.
package androidx.lifecycle;

import android.os.Looper;

public class b0_2 {
    public final g.f_2 b = new g.f_2();

    /** Refuses a call off the main thread. */
    public static void a(String methodName) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("Cannot invoke " + methodName + " on a background thread");
        }
    }

    /** Removes an observer: its node is unlinked and its wrapper made inactive. */
    public void i(c0_2 observer) {
        a("removeObserver");
        g.c_2 node = b.b(observer);
        if (node == null) {
            return;
        }
        if (node.f == null) {
            b.c = node.e;
        } else {
            node.f.e = node.e;
        }
        if (node.e == null) {
            b.d = node.f;
        } else {
            node.e.f = node.f;
        }
        b.f--;
        ((a0_2) node.d).a(false);
    }
}
