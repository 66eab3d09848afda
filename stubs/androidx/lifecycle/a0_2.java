// LiveData-like observer wrapper: whether its observer is active.
package androidx.lifecycle;

public abstract class a0_2 {
    public boolean active;

    public void a(boolean active) {
        this.active = active;
    }
}
