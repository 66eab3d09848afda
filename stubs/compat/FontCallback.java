// Stand-in for a font request callback: receives the loaded typeface.
package compat;

import android.graphics.Typeface;

public interface FontCallback {
    void onFontRetrieved(Typeface typeface);
}
