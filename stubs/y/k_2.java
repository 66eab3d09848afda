// Stand-in for CameraX's SurfaceRequest.TransformationInfo.
package y;

public class k_2 {
}
