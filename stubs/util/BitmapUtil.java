// Stand-in for CameraX's ImageProxy-to-Bitmap conversion: a copy of the frame's bitmap.
package util;

import android.graphics.Bitmap;

import camerax.ImageProxy;

public final class BitmapUtil {
    public static Bitmap toBitmap(ImageProxy imageProxy) {
        return imageProxy.bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }
}
