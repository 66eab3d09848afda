package registry;

public class CallbackRegistry {
}
