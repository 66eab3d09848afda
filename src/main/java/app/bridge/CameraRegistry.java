package app.bridge;

public class CameraRegistry {
}
