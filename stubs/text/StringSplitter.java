// Kotlin-stdlib-like string helpers: split, substringAfterLast, lastIndexOf, take, trim, sort key.
package text;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class StringSplitter {
    public static List<String> split(CharSequence text, char[] delimiters) {
        String delims = new String(delimiters);
        ArrayList<String> parts = new ArrayList<>();
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            if (delims.indexOf(text.charAt(i)) >= 0) {
                parts.add(text.subSequence(start, i).toString());
                start = i + 1;
            }
        }
        parts.add(text.subSequence(start, text.length()).toString());
        return parts;
    }

    public static String substringAfterLast(String s, char delimiter, String missing) {
        int index = s.lastIndexOf(delimiter);
        return index == -1 ? missing : s.substring(index + 1);
    }

    public static int lastIndexOf(String s, char c) {
        return s.lastIndexOf(c);
    }

    /**
     * A negative n fails in substring with StringIndexOutOfBoundsException, where Kotlin's take
     * throws IllegalArgumentException.
     */
    public static String take(int n, String s) {
        return s.substring(0, Math.min(n, s.length()));
    }

    public static CharSequence trim(CharSequence s) {
        int start = 0;
        int end = s.length();
        while (start < end && isWhitespace(s.charAt(start))) {
            start++;
        }
        while (end > start && isWhitespace(s.charAt(end - 1))) {
            end--;
        }
        return s.subSequence(start, end);
    }

    public static String sortKey(String s) {
        return s.toLowerCase(Locale.ROOT);
    }

    private static boolean isWhitespace(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }
}
