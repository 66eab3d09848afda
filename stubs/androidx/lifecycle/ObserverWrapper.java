// LiveData-like observer wrapper: whether its observer is active.
package androidx.lifecycle;

public abstract class ObserverWrapper {
    public boolean active;

    public void activeStateChanged(boolean active) {
        this.active = active;
    }
}
