// Stand-in for CameraX's OpenGL renderer: initialized on its GL thread, with an input texture id and output surfaces.
package processing;

import android.view.Surface;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class OpenGlRenderer {
    public final AtomicBoolean initialized = new AtomicBoolean(true);
    public final Thread glThread;
    public int externalTextureId;
    public final List<Surface> outputs = new ArrayList<>();

    public OpenGlRenderer(Thread glThread) {
        this.glThread = glThread;
    }

    public void registerOutputSurface(Surface surface) {
        outputs.add(surface);
    }
}
