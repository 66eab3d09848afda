// LiveData-like wrapper of an observer bound to a lifecycle owner.
package androidx.lifecycle;

public class z_2 extends a0_2 {
}
