package camera;

public class CameraRepository {
}
