package camera;

public class CameraControlImpl {
}
