package camerafutures;

public class AsyncTransform {
}
