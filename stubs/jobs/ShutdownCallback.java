package jobs;

public class ShutdownCallback {
}
