package camera;

public class TaskRunnable {
}
