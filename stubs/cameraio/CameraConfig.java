package cameraio;

public class CameraConfig {
}
