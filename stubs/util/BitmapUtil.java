package util;

public class BitmapUtil {
}
