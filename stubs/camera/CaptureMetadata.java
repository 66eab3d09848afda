package camera;

public class CaptureMetadata {
}
