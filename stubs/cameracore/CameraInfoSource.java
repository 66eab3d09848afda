// Stand-in for CameraX's camera info: the camera id, its sensor rectangle and its state as live data.
package cameracore;

import android.graphics.Rect;

import androidx.lifecycle.LiveData;

public class CameraInfoSource {
    private final String cameraId;
    private final Rect sensorRect;
    private final LiveData state = new LiveData();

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

    public LiveData getCameraState() {
        return state;
    }
}
