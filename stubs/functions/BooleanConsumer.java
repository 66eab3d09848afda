package functions;

public class BooleanConsumer {
}
