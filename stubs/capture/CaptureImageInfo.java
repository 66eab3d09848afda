package capture;

public class CaptureImageInfo {
}
