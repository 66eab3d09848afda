/*
 * Implements StateListener with every callback doing nothing; onRequest only rejects a null
 * request, because getClass() on null throws NullPointerException, and otherwise returns false for
 * every request.
 */
package app.bridge;

import camera.CameraConfig;
import camera.CameraRequest;
import camera.CameraState;

@SuppressWarnings("all")
public final class NoOpCallback implements StateListener {

    @Override
    public final void onStateChanged(CameraState cameraState) {
    }

    @Override
    public final boolean onRequest(CameraConfig cameraConfig, CameraRequest cameraRequest) {
        cameraRequest.getClass();
        return false;
    }

    @Override
    public final void onEnabledChanged(boolean enabled) {
    }

    @Override
    public final void onActiveChanged(boolean active) {
    }

    @Override
    public final void onReset() {
    }
}
