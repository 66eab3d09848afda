// Stand-in for a font request callback: receives the loaded typeface.
package e;

import android.graphics.Typeface;

public interface e_2 {
    void b(Typeface typeface);
}
