// Stand-in for a camera state observer; none is made here, so a posted state is dropped.
package e0;

public class r_2 {
    public void d(Object state, int index) {
    }
}
