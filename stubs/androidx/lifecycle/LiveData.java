// LiveData-like holder: its observers keyed by observer in insertion order, each behind a wrapper.
package androidx.lifecycle;

import android.os.Looper;

public class LiveData {
    public final collections.SafeIterableMap observers = new collections.SafeIterableMap();

    /** Refuses a call off the main thread. */
    public static void assertMainThread(String methodName) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("Cannot invoke " + methodName + " on a background thread");
        }
    }

    /** Removes an observer: its node is unlinked and its wrapper made inactive. */
    public void removeObserver(Observer observer) {
        assertMainThread("removeObserver");
        collections.SafeIterableMapEntry node = observers.get(observer);
        if (node == null) {
            return;
        }
        if (node.previous == null) {
            observers.start = node.next;
        } else {
            node.previous.next = node.next;
        }
        if (node.next == null) {
            observers.end = node.previous;
        } else {
            node.next.previous = node.previous;
        }
        observers.size--;
        ((ObserverWrapper) node.value).activeStateChanged(false);
    }
}
