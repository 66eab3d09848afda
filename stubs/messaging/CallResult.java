package messaging;

public class CallResult {
}
