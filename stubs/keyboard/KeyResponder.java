// Flutter-like key responder: sends a key event on and reports whether it was handled.
package keyboard;

import android.view.KeyEvent;

import app.camera.CameraValidator;

public interface KeyResponder {
    void onKeyEvent(KeyEvent keyEvent, CameraValidator callback);
}
