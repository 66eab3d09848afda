// Stand-in for CameraX's auto-white-balance states.
package camera;

public enum AwbState {
    UNKNOWN, CONVERGED
}
