package backends;

public class ProviderFactory {
}
