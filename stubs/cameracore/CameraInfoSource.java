package cameracore;

public class CameraInfoSource {
}
