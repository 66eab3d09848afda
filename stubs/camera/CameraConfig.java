package camera;

public class CameraConfig {
}
