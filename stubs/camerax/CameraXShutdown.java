// Stand-in for CameraX's instance state torn down by shutdown: its controller, rotation monitor, cameras and executor.
package camerax;

import camera.CameraRepository;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import lazy.LazyValue;

public class CameraXShutdown {
    public final ExecutorService controller;
    public final LazyValue rotationMonitor;
    public final CameraRepository cameraRepository;
    public final Executor executor;

    public CameraXShutdown(ExecutorService controller, LazyValue rotationMonitor, CameraRepository cameraRepository, Executor executor) {
        this.controller = controller;
        this.rotationMonitor = rotationMonitor;
        this.cameraRepository = cameraRepository;
        this.executor = executor;
    }
}
