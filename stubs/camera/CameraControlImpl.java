// Stand-in for CameraX's camera control: records the zoom ratio it is given.
package camera;

public class CameraControlImpl implements CameraControls {
    public float zoomRatio = 1f;

    public void setZoomRatio(float ratio) {
        zoomRatio = ratio;
    }
}
