// Stand-in for CameraX's feature settings of one stream-spec resolution.
package pipe;

import android.util.Range;

import stabilization.StabilizationMode;

public class FeatureSettings {
    public final int cameraMode;
    public final int bitDepth;
    public final boolean hasVideoCapture;
    public final StabilizationMode stabilizationMode;
    public final boolean hasJpegR;
    public final boolean highSpeed;
    public final boolean featureComboInvocation;
    public final boolean useFeatureCombo;
    public final Range targetFrameRate;
    public final boolean strictFrameRate;

    public FeatureSettings(int cameraMode, int bitDepth, boolean hasVideoCapture, StabilizationMode stabilizationMode,
            boolean hasJpegR, boolean highSpeed, boolean featureComboInvocation, boolean useFeatureCombo,
            Range targetFrameRate, boolean strictFrameRate) {
        this.cameraMode = cameraMode;
        this.bitDepth = bitDepth;
        this.hasVideoCapture = hasVideoCapture;
        this.stabilizationMode = stabilizationMode;
        this.hasJpegR = hasJpegR;
        this.highSpeed = highSpeed;
        this.featureComboInvocation = featureComboInvocation;
        this.useFeatureCombo = useFeatureCombo;
        this.targetFrameRate = targetFrameRate;
        this.strictFrameRate = strictFrameRate;
    }

    /**
     * Kotlin data-class copy with defaults: bit n of mask set keeps parameter n (0-based, in
     * constructor order) from the original. Only useFeatureCombo (bit 7) and targetFrameRate (bit
     * 8) can be given; the other fields are always kept.
     */
    public static FeatureSettings copy(FeatureSettings original, boolean useFeatureCombo, Range targetFrameRate, int mask) {
        return new FeatureSettings(original.cameraMode, original.bitDepth, original.hasVideoCapture,
                original.stabilizationMode, original.hasJpegR, original.highSpeed, original.featureComboInvocation,
                (mask & 128) != 0 ? original.useFeatureCombo : useFeatureCombo,
                (mask & 256) != 0 ? original.targetFrameRate : targetFrameRate, original.strictFrameRate);
    }
}
