// Kotlin-stdlib-like string building: appends two parts and returns the whole text.
package j;

public final class x_2 {
    public static String p(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
}
