// Stand-in for CameraX's session-callback combiner: one list of the given callbacks.
package common;

import android.hardware.camera2.CameraCaptureSession;

import java.util.ArrayList;
import java.util.List;

import listeners.ListenerList;

public final class CaptureModeResolver {
    public static ListenerList create(List<CameraCaptureSession.StateCallback> callbacks) {
        return new ListenerList(new ArrayList<>(callbacks));
    }
}
