// Stand-in for CameraX's shutdown step run once the camera repository has deinitialized: completes the shutdown future.
package jobs;

import camerax.CameraXShutdown;

import futures.FutureCompleter;

public class ShutdownCallback implements Runnable {
    public final FutureCompleter completer;

    public ShutdownCallback(int kind, CameraXShutdown shutdown, FutureCompleter completer) {
        this.completer = completer;
    }

    @Override
    public void run() {
        completer.set(null);
    }
}
