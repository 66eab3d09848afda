package camerax;

public class EncodedImage {
}
