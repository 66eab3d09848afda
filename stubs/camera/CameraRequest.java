// Stand-in for CameraX's camera request.
package camera;

public class CameraRequest {
}
