package text;

public class StringSplitter {
}
