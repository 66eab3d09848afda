// Stand-in for CameraX's rect helper: a rectangle's size.
package geometry;

import android.graphics.Rect;
import android.util.Size;

public final class Rects {
    public static Size toSize(Rect rect) {
        return new Size(rect.width(), rect.height());
    }
}
