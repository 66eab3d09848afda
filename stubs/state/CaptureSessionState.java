// Stand-in for CameraX's display info: the preview size, cached under lock.
package state;

import android.util.Size;

public class CaptureSessionState {
    public final Object lock = new Object();
    public Size cachedPreviewSize;

    /** The stand-in display is 1080p. */
    public Size computePreviewSize() {
        return new Size(1920, 1080);
    }

    public Size getPreviewSize() {
        synchronized (lock) {
            if (cachedPreviewSize == null) {
                cachedPreviewSize = computePreviewSize();
            }
            return cachedPreviewSize;
        }
    }
}
