// Stand-in for CameraX's camera control: the stand-in camera has no zoom, so a zoom ratio is dropped.
package camera;

public class CameraControlImpl implements CameraControls {
    public void setZoomRatio(float ratio) {
    }
}
