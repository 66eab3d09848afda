// Stand-in for CameraX's ImageCapture use case.
package camera;

import cameracore.UseCaseSettings;

public class ImageCapture extends UseCaseAttachment {
    public ImageCapture(UseCaseSettings config) {
        super(config);
    }
}
