/*
 * String joins used where a message or file name is put together from parts. concat(int, String)
 * appends the number to the text, so concat(3, "position ") gives "position 3".
 */
package app.bridge;

public final class Strings {
    public static String concat(int number, String text) {
        return text + number;
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
