// ML Kit replacement: a barcode scanner whose decoding is done by ZXing.
package com.google.mlkit.vision.barcode;

import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.ArrayList;
import java.util.List;

import tasks.PendingTask;
import tasks.PendingTaskImpl;

public class BarcodeScanner {
    private volatile boolean closed;

    /**
     * Decodes the image at once; the task holds the barcodes found (an empty list when none), the
     * decoder's failure, or is cancelled when the scanner is already closed.
     */
    public PendingTask process(InputImage image) {
        PendingTaskImpl task = new PendingTaskImpl();
        if (closed) {
            task.cancel();
            return task;
        }
        List<Barcode> barcodes = new ArrayList<>();
        try {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(image.toLuminanceSource()));
            for (Result result : new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(bitmap)) {
                barcodes.add(new Barcode(result.getText(), result.getBarcodeFormat().name()));
            }
        } catch (NotFoundException none) {
            // No barcode in the frame: an empty list.
        } catch (RuntimeException e) {
            task.setException(e);
            return task;
        }
        task.setResult(barcodes);
        return task;
    }

    public void close() {
        closed = true;
    }
}
