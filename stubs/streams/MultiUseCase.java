// Stand-in for CameraX's stream-sharing use case: one stream feeding several child use cases.
package streams;

import java.util.HashSet;

import camera.UseCaseAttachment;
import cameracore.UseCaseSettings;

public class MultiUseCase extends UseCaseAttachment {
    public final Children children;

    public MultiUseCase(UseCaseSettings config, HashSet<UseCaseAttachment> useCases) {
        super(config);
        this.children = new Children(useCases);
    }

    public static class Children {
        public final HashSet<UseCaseAttachment> useCases;

        Children(HashSet<UseCaseAttachment> useCases) {
            this.useCases = useCases;
        }
    }
}
