package app.camera;

public class CameraFactory {
}
