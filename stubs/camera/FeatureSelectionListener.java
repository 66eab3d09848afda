// Stand-in for a CameraX lambda object whose kind picks its body; kind 7 is a session's no-op feature-selection listener.
package camera;

public final class FeatureSelectionListener {
    public FeatureSelectionListener(int kind) {
    }
}
