// Kotlin-stdlib-like require(condition) { message }: throws when the condition is false.
package common;

public final class ArgumentChecker {
    public static void require(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
