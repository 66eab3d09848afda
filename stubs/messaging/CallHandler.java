package messaging;

public class CallHandler {
}
