package providers;

public class CameraManagerHolder {
}
