package messaging;

public class Invocation {
}
