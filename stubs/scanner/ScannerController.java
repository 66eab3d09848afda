// Scanner plugin's controller: the scanning state the frame analyzer reads, and the frame close.
package scanner;

import android.graphics.Bitmap;
import android.media.Image;

import camerax.ImageProxy;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.common.InputImage;

import java.util.concurrent.atomic.AtomicBoolean;

import provider.BoundCamera;
import refs.ObjectRef;
import scanoptions.DetectionSpeed;

public class ScannerController {
    public final ResultForwarder resultCallback;
    public final ScanErrorCallback errorCallback;
    public final ImageConverter imageConverter = new ImageConverter();
    public DetectionSpeed detectionSpeed = DetectionSpeed.NORMAL;
    public volatile boolean throttled;
    public long throttleDelay = 250;
    public boolean useBitmapInput;
    public BarcodeScanner barcodeScanner = new BarcodeScanner();
    public BoundCamera boundCamera;

    public ScannerController(ResultForwarder resultCallback, ScanErrorCallback errorCallback) {
        this.resultCallback = resultCallback;
        this.errorCallback = errorCallback;
    }

    /** Closes the frame once per flag and recycles the converted bitmap held in the ref. */
    public static void closeImage(AtomicBoolean closed, ObjectRef bitmapRef, ImageProxy imageProxy) {
        if (!closed.compareAndSet(false, true)) {
            return;
        }
        imageProxy.close();
        Bitmap bitmap = (Bitmap) bitmapRef.value;
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    public static final class ImageConverter {
        public Object toInputImage(Image image, int rotationDegrees) {
            return InputImage.fromMediaImage(image, rotationDegrees);
        }
    }
}
