// Stand-in for CameraX's SurfaceRequest.TransformationInfo.
package camera;

public class TransformationInfo {
}
