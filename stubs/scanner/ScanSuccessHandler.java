// Scanner plugin's success step: closes the frame, then forwards any barcodes found.
package scanner;

import camerax.ImageProxy;

import com.google.mlkit.vision.common.InputImage;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import refs.ObjectRef;

public final class ScanSuccessHandler {
    private final ScannerController controller;
    private final ImageProxy imageProxy;
    private final AtomicBoolean closed;
    private final ObjectRef bitmapRef;

    public ScanSuccessHandler(ScannerController controller, ImageProxy imageProxy, InputImage inputImage,
            AtomicBoolean closed, ObjectRef bitmapRef) {
        this.controller = controller;
        this.imageProxy = imageProxy;
        this.closed = closed;
        this.bitmapRef = bitmapRef;
    }

    public void invoke(Object barcodes) {
        ScannerController.closeImage(closed, bitmapRef, imageProxy);
        if (!((List) barcodes).isEmpty()) {
            controller.resultCallback.invoke(barcodes);
        }
    }
}
