package futures;

public class FutureResolver {
}
