/*
 * Told whether a key event was handled, and keeps the camera facts that are dropped when the
 * camera changes: whether it is a virtual device and its facings.
 */
package app.camera;

import input.KeyEventResponder;

public final class CameraValidator implements KeyEventResponder {
    public boolean virtualDevice;
    public Object cameraFacings;
    public boolean handled;

    @Override
    public void onKeyEventHandled(boolean handled) {
        this.handled = handled;
    }
}
