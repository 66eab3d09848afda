package camera;

public class CameraHandle {
}
