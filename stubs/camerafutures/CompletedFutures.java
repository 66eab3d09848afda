package camerafutures;

public class CompletedFutures {
}
