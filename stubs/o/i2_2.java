// Stand-in for CameraX's sequential camera executor: its thread-local flag marks a thread while one of its tasks runs.
package o;

public class i2_2 {
    public final ThreadLocal<Boolean> c = new ThreadLocal<>();
}
