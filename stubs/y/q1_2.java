// Stand-in for CameraX's SurfaceRequest: the size wanted, the transformation listener, and the surface provided for it.
package y;

import android.util.Size;
import android.view.Surface;

import java.util.concurrent.Executor;

public class q1_2 {
    public final Object a = new Object();
    public final Size b;
    public d0.f_2 l;
    public Executor m;
    public k_2 k;
    public Surface surface;
    public Executor resultExecutor;
    public functions.Consumer resultCallback;

    public q1_2(Size b) {
        this.b = b;
    }

    public void a(Surface surface, Executor executor, functions.Consumer callback) {
        this.surface = surface;
        this.resultExecutor = executor;
        this.resultCallback = callback;
    }
}
