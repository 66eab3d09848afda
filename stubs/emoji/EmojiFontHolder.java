// Emoji2-like font holder: the paint that draws emoji, and a per-thread text builder for glyph checks.
package emoji;

import android.graphics.Paint;

public class EmojiFontHolder {
    public static final ThreadLocal<StringBuilder> builderCache = new ThreadLocal<>();
    public final Paint paint;

    public EmojiFontHolder(Paint paint) {
        this.paint = paint;
    }
}
