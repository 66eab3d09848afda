// Stand-in for CameraX's camera selector state: the id of the camera in use.
package cameracore;

public class CameraSwitcher {
    public String cameraId;

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }
}
