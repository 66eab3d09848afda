package util;

public class InputImageUtil {
}
