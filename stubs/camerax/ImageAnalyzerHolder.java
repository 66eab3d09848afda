package camerax;

public class ImageAnalyzerHolder {
}
