// Stand-in for CameraX's camera info: holds the camera's state as live data.
package e0;

import androidx.lifecycle.LiveData;

public class f0_2 {
    private final LiveData state = new LiveData();

    public LiveData J() {
        return state;
    }
}
