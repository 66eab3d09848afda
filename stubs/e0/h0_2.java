// Stand-in for CameraX's camera: its release completes at once, and it exposes its camera info.
package e0;

import camera.CameraHandle;

import camerafutures.CompletedFutures;

import concurrent.PendingResult;

public class h0_2 implements CameraHandle {
    private final f0_2 info = new f0_2();

    @Override
    public PendingResult release() {
        return CompletedFutures.EMPTY;
    }

    public f0_2 l() {
        return info;
    }
}
