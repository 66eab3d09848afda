// Stand-in for a camera2 capture session: the session object session callbacks receive; it has no device behind it.
package state;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.OutputConfiguration;
import android.os.Handler;
import android.view.Surface;

import java.util.List;

/**
 * Every method throws UnsupportedOperationException, unlike a real camera2 CameraCaptureSession,
 * whose calls act on its CameraDevice.
 */
public class StateMachine extends CameraCaptureSession {
    @Override
    public CameraDevice getDevice() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void prepare(Surface surface) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void prepare(int maxCount, Surface surface) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void tearDown(Surface surface) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void finalizeOutputConfigurations(List<OutputConfiguration> outputConfigs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int capture(CaptureRequest request, CaptureCallback listener, Handler handler) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int captureBurst(List<CaptureRequest> requests, CaptureCallback listener, Handler handler) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int setRepeatingRequest(CaptureRequest request, CaptureCallback listener, Handler handler) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int setRepeatingBurst(List<CaptureRequest> requests, CaptureCallback listener, Handler handler) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void stopRepeating() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void abortCaptures() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isReprocessable() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Surface getInputSurface() {
        throw new UnsupportedOperationException();
    }

    /**
     * Throws on each call, whereas a real session's close releases it and has no effect once
     * closed.
     */
    @Override
    public void close() {
        throw new UnsupportedOperationException();
    }
}
