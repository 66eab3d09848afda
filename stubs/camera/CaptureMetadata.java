// Stand-in for CameraX's CameraCaptureResult: the 3A states of one capture.
package camera;

public class CaptureMetadata {
    private final AfState afState;
    private final AeState aeState;
    private final AwbState awbState;

    /**
     * The 3A states are fixed at construction, not read from capture results.
     */
    public CaptureMetadata(AfState afState, AeState aeState, AwbState awbState) {
        this.afState = afState;
        this.aeState = aeState;
        this.awbState = awbState;
    }

    public AfState getAfState() {
        return afState;
    }

    public AeState getAeState() {
        return aeState;
    }

    public AwbState getAwbState() {
        return awbState;
    }
}
