// Stand-in for CameraX's default surface processor: a renderer on a handler thread, its output surfaces and input count.
package o0;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;

import java.util.LinkedHashMap;
import java.util.Map;

import processing.ProcessorEngine;

public class d extends ProcessorEngine implements SurfaceTexture.OnFrameAvailableListener {
    public final e_2 a;
    public final i0.e_2 c;
    public final Handler d;
    public final Map<m_2, Surface> h = new LinkedHashMap<>();
    public int i;

    public d(Handler handler) {
        this(new i0.e_2(handler), handler);
    }

    private d(i0.e_2 executor, Handler handler) {
        super(executor);
        this.c = executor;
        this.d = handler;
        this.a = new e_2(handler.getLooper().getThread());
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // The stand-in renderer draws nothing.
    }
}
