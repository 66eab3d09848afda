// Stand-in for CameraX's feature-group type lookup: image analysis and unknown use cases are UNDEFINED.
package camera;

import common.StabilizationResolver;

public final class UseCaseTypes {
    public static UseCaseType getFeatureGroupUseCaseType(UseCaseAttachment useCase) {
        if (useCase instanceof Preview) {
            return UseCaseType.PREVIEW;
        }
        if (useCase instanceof ImageCapture) {
            return UseCaseType.IMAGE_CAPTURE;
        }
        return StabilizationResolver.isVideoCapture(useCase) ? UseCaseType.VIDEO_CAPTURE : UseCaseType.UNDEFINED;
    }
}
