package registry;

public class RegistrationCallback {
}
