// Stand-in for CameraX's CameraCaptureResultImageInfo: frame metadata that carries the capture result.
package capture;

import camera.CaptureMetadata;

import camerax.EncodedImage;

public class CaptureImageInfo implements EncodedImage {
    public final CaptureMetadata captureResult;
    private final int rotationDegrees;

    public CaptureImageInfo(CaptureMetadata captureResult, int rotationDegrees) {
        this.captureResult = captureResult;
        this.rotationDegrees = rotationDegrees;
    }

    @Override
    public int getRotationDegrees() {
        return rotationDegrees;
    }
}
