package camera;

public class CameraCallback {
}
