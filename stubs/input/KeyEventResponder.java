package input;

public class KeyEventResponder {
}
