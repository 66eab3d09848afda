// Stand-in for CameraX's Camera bound to a lifecycle: hands out its controls.
package provider;

import camera.CameraControlImpl;
import camera.CameraControls;

public class BoundCamera {
    private final CameraControls control = new CameraControlImpl();

    public CameraControls getCameraControl() {
        return control;
    }
}
