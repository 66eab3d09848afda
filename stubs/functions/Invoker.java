package functions;

public class Invoker {
}
