// LiveData-like wrapper of an observer registered forever.
package androidx.lifecycle;

public class y_2 extends a0_2 {
    public y_2(b0_2 liveData, e0.j0_2 observer) {
    }
}
