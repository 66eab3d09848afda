// Stand-in for emoji2's emoji span: a marker set over the characters of one emoji.
package emoji;

public class GlyphSpan {
}
