package camerax;

public class ImageInfo {
}
