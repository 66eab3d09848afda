package camerax;

public class CameraXShutdown {
}
