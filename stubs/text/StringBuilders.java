// Kotlin-stdlib-like string building: appends two parts and returns the whole text.
package text;

public final class StringBuilders {
    public static String appendAndBuild(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
}
