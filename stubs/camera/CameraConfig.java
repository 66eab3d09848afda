// Stand-in for CameraX's camera configuration.
package camera;

public class CameraConfig {
}
