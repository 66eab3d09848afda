// Stand-in for CameraX's feature-group type lookup: image analysis and unknown use cases are UNDEFINED.
package a0;

import camera.UseCaseAttachment;
import common.StabilizationResolver;

public final class e_2 {
    public static g_2 a(UseCaseAttachment useCase) {
        if (useCase instanceof y.f1_2) {
            return g_2.PREVIEW;
        }
        if (useCase instanceof y.q0_2) {
            return g_2.IMAGE_CAPTURE;
        }
        return StabilizationResolver.isVideoCapture(useCase) ? g_2.VIDEO_CAPTURE : g_2.UNDEFINED;
    }
}
