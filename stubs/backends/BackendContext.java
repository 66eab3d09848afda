package backends;

public class BackendContext {
}
