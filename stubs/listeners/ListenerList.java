// Stand-in for CameraX's combined session state callback: the camera2 session callbacks an event fans out to.
package listeners;

import android.hardware.camera2.CameraCaptureSession;

import java.util.List;

public class ListenerList {
    public final List<CameraCaptureSession.StateCallback> callbacks;

    public ListenerList(List<CameraCaptureSession.StateCallback> callbacks) {
        this.callbacks = callbacks;
    }
}
