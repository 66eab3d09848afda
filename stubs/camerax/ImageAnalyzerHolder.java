// Stand-in for CameraX's image analysis hand-off: counts frames waiting and, having no analyzer, drops each one.
package camerax;

import camera.ImageReader;

public class ImageAnalyzerHolder {
    public final Object lock = new Object();
    public int pendingCount;

    public void processNextImage(ImageReader reader) {
        ImageInfo image = reader.acquireLatestImage();
        synchronized (lock) {
            pendingCount--;
        }
        if (image != null) {
            image.close();
        }
    }
}
