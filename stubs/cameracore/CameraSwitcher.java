// Stand-in for CameraX's camera selector state; none is made here, so the camera id is dropped.
package cameracore;

public class CameraSwitcher {
    public void setCameraId(String cameraId) {
    }
}
