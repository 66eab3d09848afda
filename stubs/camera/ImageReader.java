// Stand-in for CameraX's ImageReaderProxy: hands out the latest camera frame, or null when none is waiting.
package camera;

import camerax.ImageInfo;

public interface ImageReader {
    ImageInfo acquireLatestImage();
}
