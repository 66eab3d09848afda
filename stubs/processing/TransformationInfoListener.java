// Stand-in for the processor's transformation listener; the stand-in renderer ignores transformation updates.
package processing;

import camera.SurfaceRequest;

public class TransformationInfoListener implements functions.Consumer {
    public TransformationInfoListener(int kind, DefaultSurfaceProcessor processor, SurfaceRequest request) {
    }

    @Override
    public void accept(Object transformationInfo) {
    }
}
