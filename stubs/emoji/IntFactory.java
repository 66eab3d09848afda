// Stand-in for the engine handle's second part, built from a fixed number; nothing reads it.
package emoji;

public class IntFactory {
    public IntFactory(int value) {
    }
}
