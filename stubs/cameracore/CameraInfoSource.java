// Stand-in for CameraX's camera info: the camera id and its sensor rectangle.
package cameracore;

import android.graphics.Rect;

public class CameraInfoSource {
    private final String cameraId;
    private final Rect sensorRect;

    public CameraInfoSource(String cameraId, Rect sensorRect) {
        this.cameraId = cameraId;
        this.sensorRect = sensorRect;
    }

    public String getCameraId() {
        return cameraId;
    }

    public Rect getSensorRect() {
        return sensorRect;
    }
}
