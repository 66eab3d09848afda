// Stand-in for CameraX's session state callback handed to a camera2 SessionConfiguration.
package session;

import android.hardware.camera2.CameraCaptureSession;

public class SessionStateCallback extends CameraCaptureSession.StateCallback {
    @Override
    public void onConfigured(CameraCaptureSession session) {
    }

    @Override
    public void onConfigureFailed(CameraCaptureSession session) {
    }
}
