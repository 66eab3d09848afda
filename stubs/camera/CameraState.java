// Stand-in for CameraX's camera state.
package camera;

public class CameraState {
}
