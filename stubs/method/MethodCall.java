package method;

public class MethodCall {
}
