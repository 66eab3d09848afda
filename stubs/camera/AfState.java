// Stand-in for CameraX's autofocus states.
package camera;

public enum AfState {
    UNKNOWN, LOCKED_FOCUSED, PASSIVE_FOCUSED
}
