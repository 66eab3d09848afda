// Stand-in for CameraX's camera thread config: the camera handler and a lazily made executor on it.
package cameraio;

import android.os.Handler;

import util.HandlerExecutor;

import lazy.LazyValue;

public class CameraConfig {
    public final Handler handler;
    public final LazyValue executorLazy;

    public CameraConfig(Handler handler) {
        this.handler = handler;
        this.executorLazy = new LazyValue(() -> new HandlerExecutor(handler));
    }

    public Handler executor() {
        return handler;
    }
}
