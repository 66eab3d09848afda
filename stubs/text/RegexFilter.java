package text;

public class RegexFilter {
}
