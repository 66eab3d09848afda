package text;

public class StringMatcher {
}
