// Stand-in for CameraX's SurfaceRequest: the size wanted, the transformation listener, and the surface provided for it.
package camera;

import android.util.Size;
import android.view.Surface;

import java.util.concurrent.Executor;

public class SurfaceRequest {
    public final Object lock = new Object();
    public final Size resolution;
    public processing.TransformationInfoListener transformationInfoListener;
    public Executor transformationInfoExecutor;
    public TransformationInfo transformationInfo;
    public Surface surface;
    public Executor resultExecutor;
    public functions.Consumer resultCallback;

    public SurfaceRequest(Size resolution) {
        this.resolution = resolution;
    }

    /**
     * This only stores its arguments, unlike CameraX, which also completes the request and reports
     * results.
     */
    public void provideSurface(Surface surface, Executor executor, functions.Consumer callback) {
        this.surface = surface;
        this.resultExecutor = executor;
        this.resultCallback = callback;
    }
}
