// Scanner plugin's failure step: closes the frame, then reports the exception's message.
package scanner;

import camerax.ImageProxy;

import java.util.concurrent.atomic.AtomicBoolean;

import refs.ObjectRef;
import tasks.FailureListener;

public final class ScanFailureListener implements FailureListener {
    private final ScannerController controller;
    private final AtomicBoolean closed;
    private final ObjectRef bitmapRef;
    private final ImageProxy imageProxy;

    public ScanFailureListener(ScannerController controller, AtomicBoolean closed, ObjectRef bitmapRef,
            ImageProxy imageProxy) {
        this.controller = controller;
        this.closed = closed;
        this.bitmapRef = bitmapRef;
        this.imageProxy = imageProxy;
    }

    @Override
    public void onFailure(Exception exception) {
        ScannerController.closeImage(closed, bitmapRef, imageProxy);
        String message = exception.getLocalizedMessage();
        controller.errorCallback.invoke(message != null ? message : exception.toString());
    }
}
