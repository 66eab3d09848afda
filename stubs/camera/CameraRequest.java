package camera;

public class CameraRequest {
}
