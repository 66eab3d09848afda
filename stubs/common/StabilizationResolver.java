// Stand-in for CameraX's stabilization helpers: the session's stabilization mode and the video check.
package common;

import java.util.ArrayList;

import camera.UseCaseAttachment;
import cameracore.OptionSource;
import cameracore.UseCaseSettings;
import functions.Invoker;
import stabilization.StabilizationMode;

public final class StabilizationResolver {
    /** PREVIEW when a merged config enables preview stabilization, else ON when one enables video stabilization. */
    public static StabilizationMode resolveMode(ArrayList useCases, Invoker mergedConfigOf) {
        StabilizationMode mode = StabilizationMode.OFF;
        for (Object useCase : useCases) {
            OptionSource config = (OptionSource) mergedConfigOf.invoke(useCase);
            if (Boolean.TRUE.equals(config.retrieveOption(UseCaseSettings.PREVIEW_STABILIZATION, null))) {
                return StabilizationMode.PREVIEW;
            }
            if (Boolean.TRUE.equals(config.retrieveOption(UseCaseSettings.VIDEO_STABILIZATION, null))) {
                mode = StabilizationMode.ON;
            }
        }
        return mode;
    }

    public static boolean isVideoCapture(UseCaseAttachment useCase) {
        return useCase.config.getCaptureType() == UseCaseSettings.CaptureType.VIDEO_CAPTURE;
    }
}
