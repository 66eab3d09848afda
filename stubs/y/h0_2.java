// Stand-in for CameraX's ImageAnalysis use case.
package y;

import camera.UseCaseAttachment;
import cameracore.UseCaseSettings;

public class h0_2 extends UseCaseAttachment {
    public h0_2(UseCaseSettings config) {
        super(config);
    }
}
