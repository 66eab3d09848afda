// Stand-in for CameraX's capture-callback wrapper: holds the camera2 callback it forwards to.
package j;

import android.hardware.camera2.CameraCaptureSession;

public class p_2 {
    public final CameraCaptureSession.CaptureCallback a;

    public p_2(CameraCaptureSession.CaptureCallback a) {
        this.a = a;
    }
}
