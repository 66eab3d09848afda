// Kotlin-stdlib-like require failure under ChannelHandler's name: throws IllegalArgumentException.
package errors;

public final class Requirements {
    public static void require(String message) {
        throw new IllegalArgumentException(message);
    }
}
