// Stand-in for CameraX's default surface processor: a renderer on a handler thread, its output surfaces and input count.
package processing;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;

import java.util.LinkedHashMap;
import java.util.Map;

public class DefaultSurfaceProcessor extends ProcessorEngine implements SurfaceTexture.OnFrameAvailableListener {
    public final OpenGlRenderer glRenderer;
    public final util.HandlerExecutor glExecutor;
    public final Handler glHandler;
    public final Map<SurfaceOutputImpl, Surface> outputSurfaces = new LinkedHashMap<>();
    public int inputSurfaceCount;

    public DefaultSurfaceProcessor(Handler handler) {
        this(new util.HandlerExecutor(handler), handler);
    }

    private DefaultSurfaceProcessor(util.HandlerExecutor executor, Handler handler) {
        super(executor);
        this.glExecutor = executor;
        this.glHandler = handler;
        this.glRenderer = new OpenGlRenderer(handler.getLooper().getThread());
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // The stand-in renderer draws nothing.
    }
}
