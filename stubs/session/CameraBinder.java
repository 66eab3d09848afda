// Stand-in for a camera-pipe session binder.
package session;

public class CameraBinder {
}
