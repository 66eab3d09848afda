package scanner;

public class ResultForwarder {
}
