package registry;

public class ServiceHandle {
}
