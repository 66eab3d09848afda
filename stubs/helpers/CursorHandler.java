// Datatransport-like reader of `events` rows (_id, transport_name, timestamp_ms, uptime_ms,
// payload_encoding, payload, code, inline) into EventRows.
package helpers;

import android.database.Cursor;

import java.util.List;

import encoding.PayloadEncoding;
import events.EventContext;
import eventstore.EventRow;
import eventstore.EventStore;
import eventstore.RowFunction;
import ui.RecordBuilder;

public class CursorHandler implements RowFunction {
    private final List<EventRow> rows;
    private final EventContext context;

    /**
     * This stub ignores the store and the kind and keeps only the row list and the context.
     */
    public CursorHandler(EventStore store, List<EventRow> rows, EventContext context, int kind) {
        this.rows = rows;
        this.context = context;
    }

    @Override
    public Object apply(Object object) {
        Cursor cursor = (Cursor) object;
        while (cursor.moveToNext()) {
            RecordBuilder builder = new RecordBuilder();
            builder.transportName = cursor.getString(1);
            builder.eventMillis = cursor.getLong(2);
            builder.uptimeMillis = cursor.getLong(3);
            String encoding = cursor.getString(4);
            builder.encoding = encoding == null ? EventStore.DEFAULT_ENCODING : new PayloadEncoding(encoding);
            // This stub never reads the inline flag in column 7 and takes the blob as the whole
            // payload, whereas the real Datatransport store builds a payload that is not inline
            // from chunks kept in a separate payload table.
            builder.payload = cursor.getBlob(5);
            builder.code = cursor.isNull(6) ? null : cursor.getInt(6);
            rows.add(new EventRow(cursor.getLong(0), context, builder.build()));
        }
        return null;
    }
}
