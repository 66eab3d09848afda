// Stand-in for CameraX's capture-callback wrapper: holds the camera2 callback it forwards to.
package capture;

import android.hardware.camera2.CameraCaptureSession;

public class CaptureCallbackWrapper {
    public final CameraCaptureSession.CaptureCallback wrappedCallback;

    public CaptureCallbackWrapper(CameraCaptureSession.CaptureCallback wrappedCallback) {
        this.wrappedCallback = wrappedCallback;
    }
}
