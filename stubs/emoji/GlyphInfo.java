// Emoji2-like metadata of one emoji: its flatbuffer table and the cached "can the font draw it" state.
package emoji;

import flatbuf.TableAccessor;

public class GlyphInfo {
    /** 0 unknown, 1 no glyph, 2 has glyph. */
    public int glyphState;
    private final TableAccessor table;

    public GlyphInfo(TableAccessor table) {
        this.table = table;
    }

    public TableAccessor getTable() {
        return table;
    }
}
