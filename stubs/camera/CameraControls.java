// Stand-in for CameraX's CameraControl: the controls of a bound camera.
package camera;

public interface CameraControls {
}
