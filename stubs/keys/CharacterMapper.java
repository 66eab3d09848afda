// Flutter-like key character mapper: the character of a key event's code point.
package keys;

public class CharacterMapper {
    public Character mapCodePoint(int codePoint) {
        return (char) codePoint;
    }
}
