// Stand-in for CameraX's session state callback handed to a camera2 SessionConfiguration.
package s;

import android.hardware.camera2.CameraCaptureSession;

public class k_2 extends CameraCaptureSession.StateCallback {
    @Override
    public void onConfigured(CameraCaptureSession session) {
    }

    @Override
    public void onConfigureFailed(CameraCaptureSession session) {
    }
}
