package camerax;

public class RotationMonitor {
}
