/*
 * Callbacks for a camera's state, requests, enablement, activity and reset.
 */
package app.bridge;

import camera.CameraConfig;
import camera.CameraRequest;
import camera.CameraState;

public interface StateListener {
    void onStateChanged(CameraState cameraState);

    boolean onRequest(CameraConfig cameraConfig, CameraRequest cameraRequest);

    void onEnabledChanged(boolean enabled);

    void onActiveChanged(boolean active);

    void onReset();
}
