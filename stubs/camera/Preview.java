// Stand-in for CameraX's Preview use case.
package camera;

import cameracore.UseCaseSettings;

public class Preview extends UseCaseAttachment {
    public Preview(UseCaseSettings config) {
        super(config);
    }
}
