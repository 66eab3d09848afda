package app.camera;

public class CameraValidator {
}
