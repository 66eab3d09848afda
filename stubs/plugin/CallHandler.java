package plugin;

public class CallHandler {
}
