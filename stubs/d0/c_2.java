// Stand-in for a CameraX lambda object whose kind picks its body; kind 7 is a session's no-op feature-selection listener.
package d0;

public final class c_2 {
    public c_2(int kind) {
    }
}
