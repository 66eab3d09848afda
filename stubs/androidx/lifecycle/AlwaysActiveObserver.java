// LiveData-like wrapper of an observer registered forever.
package androidx.lifecycle;

public class AlwaysActiveObserver extends ObserverWrapper {
    public AlwaysActiveObserver(LiveData liveData, e0.j0_2 observer) {
    }
}
