package camera;

public class CameraControls {
}
