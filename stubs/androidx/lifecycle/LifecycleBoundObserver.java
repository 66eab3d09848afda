// LiveData-like wrapper of an observer bound to a lifecycle owner.
package androidx.lifecycle;

public class LifecycleBoundObserver extends ObserverWrapper {
}
