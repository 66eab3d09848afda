// Scanner plugin's bitmap preparation: returns a new ARGB_8888 bitmap (the caller recycles the input).
package util;

import android.graphics.Bitmap;

public final class InputImageUtil {
    public static Bitmap convert(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }
}
