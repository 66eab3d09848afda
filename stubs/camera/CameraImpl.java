// Stand-in for CameraX's camera: its release completes at once, and it exposes its camera info.
package camera;

import camerafutures.CompletedFutures;

import cameracore.CameraInfoSource;

import concurrent.PendingResult;

public class CameraImpl implements CameraHandle {
    private final CameraInfoSource info = new CameraInfoSource(null, null);

    @Override
    public PendingResult release() {
        return CompletedFutures.EMPTY;
    }

    public CameraInfoSource getCameraInfo() {
        return info;
    }
}
