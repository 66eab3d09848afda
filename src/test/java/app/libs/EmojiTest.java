/*
 * Emoji pieces of ChannelHandler: the kind-9 glyph check with its cache, and deleteSpanAtCursor.
 */
package app.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.KeyEvent;

import app.core.ChannelHandler;
import emoji.EmojiFontHolder;
import emoji.GlyphInfo;
import emoji.GlyphSpan;
import flatbuf.TableAccessor;
import java.nio.ByteBuffer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmojiTest {
    @Test
    public void drawableGlyphIsCheckedOnceAndCached() {
        // A one-element array lets the anonymous Paint count its hasGlyph calls from inside the
        // override.
        int[] checks = {0};
        Paint paint = new Paint() {
            @Override
            public boolean hasGlyph(String text) {
                checks[0]++;
                // Only the exact surrogate pair found at indexes 1 to 3 of the test string is
                // reported as drawable.
                return text.equals("\uD83D\uDE00");
            }
        };
        // A table at 8 whose vtable at 0 is 4 bytes long, so field 8 is absent.
        ByteBuffer buffer = ByteBuffer.allocate(12).putShort(0, (short) 4).putInt(8, 8);
        GlyphInfo glyph = new GlyphInfo(new TableAccessor(buffer, 8));
        ChannelHandler handler = new ChannelHandler(null, null, new EmojiFontHolder(paint));

        assertTrue(handler.hasEmojiGlyph("a\uD83D\uDE00b", 1, 3, glyph));
        // The first check stores state 2 in the glyph, and the second call on the same range
        // reuses it, so the paint is asked only once.
        assertEquals(2, glyph.glyphState);
        assertTrue(handler.hasEmojiGlyph("a\uD83D\uDE00b", 1, 3, glyph));
        assertEquals(1, checks[0]);
    }

    @Test
    public void spanAtOrAroundCursorIsDeletedUnlessModifierHeld() {
        // Two backspace key-down events, one plain and one with shift held; the meta state is the
        // last constructor argument.
        KeyEvent plain = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0);
        KeyEvent shifted = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, KeyEvent.META_SHIFT_ON);

        // Cursor 4 is the span's end: with atStart false the span is removed, with atStart true it
        // stays. With atStart true, cursors 2 and 3 remove it, and shift stops removal.
        assertEquals("abcd", delete(4, plain, false));
        assertEquals("abXYcd", delete(4, plain, true));
        assertEquals("abcd", delete(2, plain, true));
        assertEquals("abcd", delete(3, plain, true));
        assertEquals("abXYcd", delete(4, shifted, false));
    }

    // "abXYcd" with a span over "XY" and the cursor at the given place.
    private static String delete(int cursor, KeyEvent event, boolean atStart) {
        SpannableStringBuilder text = new SpannableStringBuilder("abXYcd");
        text.setSpan(new GlyphSpan(), 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Selection.setSelection(text, cursor);
        boolean deleted = ChannelHandler.deleteSpanAtCursor(text, event, atStart);
        // A removal takes the two span characters out of six, so a true result must leave length 4
        // and a false one the whole text.
        assertEquals(deleted, text.length() == 4);
        return text.toString();
    }
}
