// Stand-in for CameraX's auto-exposure states.
package camera;

public enum AeState {
    UNKNOWN, CONVERGED
}
