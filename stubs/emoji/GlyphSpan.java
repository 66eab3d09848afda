package emoji;

public class GlyphSpan {
}
