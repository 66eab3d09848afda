// Stand-in for CameraX's camera info: holds the camera's state as live data.
package e0;

import androidx.lifecycle.b0_2;

public class f0_2 {
    private final b0_2 state = new b0_2();

    public b0_2 J() {
        return state;
    }
}
