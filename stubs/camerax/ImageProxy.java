package camerax;

public class ImageProxy {
}
