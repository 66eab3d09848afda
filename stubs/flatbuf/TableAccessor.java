// Flatbuffers-like table: a position in a buffer whose vtable gives each field's offset.
package flatbuf;

import java.nio.ByteBuffer;

public class TableAccessor {
    public final ByteBuffer buffer;
    public final int offset;

    public TableAccessor(ByteBuffer buffer, int offset) {
        this.buffer = buffer;
        this.offset = offset;
    }

    /** The field's offset from the table start, or 0 when the vtable does not hold the field. */
    public int fieldOffset(int vtableOffset) {
        int vtable = offset - buffer.getInt(offset);
        return vtableOffset < buffer.getShort(vtable) ? buffer.getShort(vtable + vtableOffset) : 0;
    }
}
