// Stand-in for CameraX's Preview use case.
package y;

import camera.UseCaseAttachment;
import cameracore.UseCaseSettings;

public class f1_2 extends UseCaseAttachment {
    public f1_2(UseCaseSettings config) {
        super(config);
    }
}
