package keyboard;

public class KeyResponder {
}
