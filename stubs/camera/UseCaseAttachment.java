// Stand-in for CameraX's UseCase: its config and the stream spec it is attached with (null until attached).
package camera;

import android.util.Size;

import cameracore.AttachedSpec;
import cameracore.CameraInfoSource;
import cameracore.UseCaseSettings;

public class UseCaseAttachment {
    public final UseCaseSettings config;
    public AttachedSpec attachedSpec;

    public UseCaseAttachment(UseCaseSettings config) {
        this.config = config;
    }

    public Size getResolution() {
        return attachedSpec == null ? null : attachedSpec.resolution;
    }

    /** This use case's options over the camera's defaults for it. */
    public UseCaseSettings toUseCaseConfig(CameraInfoSource cameraInfo, UseCaseSettings own, UseCaseSettings defaultConfig) {
        UseCaseSettings merged = new UseCaseSettings(own.getInputFormat(), own.getTarget(), own.getCaptureType());
        if (defaultConfig != null) {
            merged.options.putAll(defaultConfig.options);
        }
        merged.options.putAll(own.options);
        return merged;
    }
}
