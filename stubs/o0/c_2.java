// Stand-in for the processor's surface-result callback: releases the input texture and surface once the request is done.
package o0;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import y.q1_2;

public class c_2 implements functions.Consumer {
    public final d processor;
    public final SurfaceTexture surfaceTexture;
    public final Surface surface;

    public c_2(d processor, q1_2 request, SurfaceTexture surfaceTexture, Surface surface) {
        this.processor = processor;
        this.surfaceTexture = surfaceTexture;
        this.surface = surface;
    }

    @Override
    public void accept(Object result) {
        surfaceTexture.setOnFrameAvailableListener(null);
        surfaceTexture.release();
        surface.release();
        processor.i--;
    }
}
