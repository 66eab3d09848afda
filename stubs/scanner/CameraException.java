package scanner;

public class CameraException {
}
