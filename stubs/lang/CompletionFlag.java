package lang;

public class CompletionFlag {
}
