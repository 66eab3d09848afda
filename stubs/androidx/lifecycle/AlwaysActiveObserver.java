// LiveData-like wrapper of an observer registered forever.
package androidx.lifecycle;

public class AlwaysActiveObserver extends ObserverWrapper {
    public AlwaysActiveObserver(LiveData liveData, camera.CameraStateObserver observer) {
    }
}
