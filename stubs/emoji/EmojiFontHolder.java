package emoji;

public class EmojiFontHolder {
}
