// Stand-in for CameraX's SurfaceOutput: a surface handed to a processor, with the listener told when it should close.
package o0;

import android.view.Surface;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import processing.ProcessorOutput;

public class m_2 implements ProcessorOutput {
    public final Surface surface;
    public final AtomicReference<functions.Consumer> listener = new AtomicReference<>();
    public boolean closed;

    public m_2(Surface surface) {
        this.surface = surface;
    }

    public Surface b(Executor executor, k0.c_2 listener) {
        this.listener.set(listener);
        return surface;
    }

    @Override
    public void close() {
        closed = true;
    }
}
