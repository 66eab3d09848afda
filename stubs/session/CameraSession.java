// Stand-in for a camera-pipe session.
package session;

public class CameraSession {
}
