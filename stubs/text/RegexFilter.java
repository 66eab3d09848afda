// Kotlin-stdlib-like Regex: matches tests the whole text.
package text;

import java.util.regex.Pattern;

public class RegexFilter {
    private final Pattern pattern;

    public RegexFilter(String pattern) {
        this.pattern = Pattern.compile(pattern);
    }

    public boolean matches(CharSequence input) {
        return pattern.matcher(input).matches();
    }
}
