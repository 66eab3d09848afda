// Stand-in for CameraX's SurfaceOutput: a surface handed to a processor, with the listener told when it should close.
package processing;

import android.view.Surface;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public class SurfaceOutputImpl implements ProcessorOutput {
    public final Surface surface;
    public final AtomicReference<functions.Consumer> listener = new AtomicReference<>();
    public boolean closed;

    public SurfaceOutputImpl(Surface surface) {
        this.surface = surface;
    }

    public Surface getSurface(Executor executor, OutputCloseListener listener) {
        this.listener.set(listener);
        return surface;
    }

    @Override
    public void close() {
        closed = true;
    }
}
