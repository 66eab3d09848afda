package functions;

public class Callable {
}
