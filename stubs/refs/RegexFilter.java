package refs;

public class RegexFilter {
}
