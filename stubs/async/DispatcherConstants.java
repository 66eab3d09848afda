package async;

public class DispatcherConstants {
}
