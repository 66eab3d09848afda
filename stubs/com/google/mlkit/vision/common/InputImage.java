// ML Kit replacement: an image to scan, kept as upright luminance bytes for ZXing.
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;
import android.media.Image;

import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;

import java.nio.ByteBuffer;

public final class InputImage {
    private final byte[] luminance;
    private final int width;
    private final int height;

    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new InputImage(new RGBLuminanceSource(w, h, pixels).getMatrix(), w, w, h, rotationDegrees);
    }

    /** Reads the Y plane (the luminance) of a YUV image. */
    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        Image.Plane plane = image.getPlanes()[0];
        ByteBuffer buffer = plane.getBuffer().duplicate();
        buffer.rewind();
        byte[] y = new byte[buffer.remaining()];
        buffer.get(y);
        return new InputImage(y, plane.getRowStride(), image.getWidth(), image.getHeight(), rotationDegrees);
    }

    /** Copies the w x h rows into an upright array, turning them clockwise by the rotation. */
    private InputImage(byte[] y, int rowStride, int w, int h, int rotationDegrees) {
        // Any rotation other than 90, 180 or 270 leaves the rows unturned, while ML Kit rejects
        // rotations other than 0, 90, 180 and 270 with IllegalArgumentException.
        boolean sideways = rotationDegrees == 90 || rotationDegrees == 270;
        width = sideways ? h : w;
        height = sideways ? w : h;
        luminance = new byte[w * h];
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                int x = col;
                int top = row;
                if (rotationDegrees == 90) {
                    x = h - 1 - row;
                    top = col;
                } else if (rotationDegrees == 180) {
                    x = w - 1 - col;
                    top = h - 1 - row;
                } else if (rotationDegrees == 270) {
                    x = row;
                    top = w - 1 - col;
                }
                luminance[top * width + x] = y[row * rowStride + col];
            }
        }
    }

    public LuminanceSource toLuminanceSource() {
        return new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false);
    }
}
