package emoji;

public class IntFactory {
}
