// Stand-in for a camera state observer: keeps the last state posted and its index.
package e0;

public class r_2 {
    public Object state;
    public int index;

    public synchronized void d(Object state, int index) {
        this.state = state;
        this.index = index;
    }
}
