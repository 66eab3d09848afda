package camera;

public class ImageReader {
}
