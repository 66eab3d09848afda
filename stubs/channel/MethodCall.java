package channel;

public class MethodCall {
}
