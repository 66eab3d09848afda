package emoji;

public class GlyphInfo {
}
