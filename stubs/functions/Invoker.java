// Kotlin-lambda-like function object whose kind picks its body; kind 4 gives a use case's merged config, kind 5 reports a failed share.
package functions;

import java.util.Map;

import app.core.SizePair;
import camera.UseCaseAttachment;
import cameracore.CameraInfoSource;

public final class Invoker {
    public final int kind;
    public final Object first;
    public final Object second;

    public Invoker(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public Object invoke(Object argument) {
        switch (kind) {
            case 4: {
                // first maps each use case to its SizePair; second is the camera info.
                UseCaseAttachment useCase = (UseCaseAttachment) argument;
                SizePair pair = (SizePair) ((Map) first).get(useCase);
                return useCase.toUseCaseConfig((CameraInfoSource) second, pair.primaryConfig, pair.defaultConfig);
            }
            case 5: {
                // A failed share: first is the share handler, second the call's result.
                share.PendingShare pending = (share.PendingShare) ((app.core.ChannelHandler) first).secondary;
                pending.pendingSink = null;
                pending.ready.set(true);
                ((messaging.ChannelResult) second).error("Share failed", ((Throwable) argument).getMessage(), null);
                return null;
            }
            default:
                throw new IllegalStateException("No function of kind " + kind);
        }
    }
}
