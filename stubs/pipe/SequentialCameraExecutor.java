// Stand-in for CameraX's sequential camera executor: its thread-local flag marks a thread while one of its tasks runs.
package pipe;

public class SequentialCameraExecutor {
    public final ThreadLocal<Boolean> runningTaskFlag = new ThreadLocal<>();
}
