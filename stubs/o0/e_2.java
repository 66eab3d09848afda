// Stand-in for CameraX's OpenGL renderer: initialized on its GL thread, with an input texture id and output surfaces.
package o0;

import android.view.Surface;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class e_2 {
    public final AtomicBoolean a = new AtomicBoolean(true);
    public final Thread c;
    public int m;
    public final List<Surface> outputs = new ArrayList<>();

    public e_2(Thread glThread) {
        this.c = glThread;
    }

    public void g(Surface surface) {
        outputs.add(surface);
    }
}
