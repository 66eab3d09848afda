// Stand-in for CameraX's camera-pipe state holder: keeps the last state it was given.
package r;

public class c1_2 {
    public d1_2 state;

    public void i(d1_2 state) {
        this.state = state;
    }
}
