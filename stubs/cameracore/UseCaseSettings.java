// Stand-in for CameraX's UseCaseConfig: a use case's options, input format, surface target and capture type.
package cameracore;

import android.util.Size;

public class UseCaseSettings extends OptionSource {
    public static final Object SESSION_TYPE = "useCase.sessionType";
    public static final Object TARGET_FRAME_RATE = "useCase.targetFrameRate";
    public static final Object STRICT_FRAME_RATE = "useCase.strictFrameRate";
    public static final Object SURFACE_PRIORITY = "useCase.surfacePriority";
    public static final Object PREVIEW_STABILIZATION = "useCase.previewStabilization";
    public static final Object VIDEO_STABILIZATION = "useCase.videoStabilization";
    /** TRUE (the default) while the recording quality is left at its default. */
    public static final Object DEFAULT_RECORDING_QUALITY = "useCase.defaultRecordingQuality";
    /** The image-capture output format option. */
    public static final Object OUTPUT_FORMAT = "imageCapture.outputFormat";
    /** The requested dynamic range option. */
    public static final Object DYNAMIC_RANGE = "imageInput.dynamicRange";

    public enum CaptureType { PREVIEW, IMAGE_CAPTURE, IMAGE_ANALYSIS, VIDEO_CAPTURE }

    private final int inputFormat;
    private final SurfaceTarget target;
    private final CaptureType captureType;

    public UseCaseSettings(int inputFormat, SurfaceTarget target, CaptureType captureType) {
        this.inputFormat = inputFormat;
        this.target = target;
        this.captureType = captureType;
    }

    public int getInputFormat() {
        return inputFormat;
    }

    public SurfaceTarget getTarget() {
        return target;
    }

    public CaptureType getCaptureType() {
        return captureType;
    }

    /** Size-class flags of a stream at this size; the stand-in camera has none. */
    public int flagsFor(Size size) {
        return 0;
    }
}
