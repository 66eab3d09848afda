package functions;

public class MessageCallback {
}
