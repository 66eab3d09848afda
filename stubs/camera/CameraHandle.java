// Stand-in for CameraX's CameraInternal: a camera that can be released.
package camera;

import concurrent.PendingResult;

public interface CameraHandle {
    PendingResult release();
}
