// Stand-in for CameraX's ImageCapture use case.
package y;

import camera.UseCaseAttachment;
import cameracore.UseCaseSettings;

public class q0_2 extends UseCaseAttachment {
    public q0_2(UseCaseSettings config) {
        super(config);
    }
}
