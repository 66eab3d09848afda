// Stand-in for CameraX's ImageAnalysis use case.
package camera;

import cameracore.UseCaseSettings;

public class ImageAnalysis extends UseCaseAttachment {
    public ImageAnalysis(UseCaseSettings config) {
        super(config);
    }
}
