/*
 * Event loading through ChannelHandler.listEntries and apply: one context's events from `events`
 * in query order, with their `event_metadata` merged in.
 */
package app.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;
import app.core.ChannelHandler;
import events.EventContext;
import eventstore.EventRow;
import eventstore.EventStore;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import ui.ManagerHolder;

@RunWith(RobolectricTestRunner.class)
public class EventStoreTest {
    @Test
    public void rowsComeInQueryOrderWithMetadataMerged() {
        ManagerHolder holder = new ManagerHolder();
        holder.eventStore = new EventStore(RuntimeEnvironment.getApplication(), null, 10);
        SQLiteDatabase db = holder.eventStore.getWritableDatabase();
        // Two contexts, so only events 7 and 4, in context 1 with backend 'cct', belong to the
        // context under test.
        db.execSQL("INSERT INTO transport_contexts (_id, backend_name) VALUES (1, 'cct'), (2, 'other')");
        // Event 9 sits in context 2, and its metadata must not leak into the result; event 4 has
        // null encoding and code, while event 7 has both set.
        db.execSQL("INSERT INTO events (_id, context_id, transport_name, timestamp_ms, uptime_ms, payload_encoding, payload, code)"
                + " VALUES (7, 1, 't1', 100, 5, 'json', x'01', 3), (4, 1, 't2', 200, 6, NULL, x'02', NULL),"
                + " (9, 2, 't3', 300, 7, NULL, x'03', NULL)");
        db.execSQL("INSERT INTO event_metadata (event_id, name, value) VALUES (4, 'k', 'v'), (4, 'k2', 'v2'), (9, 'x', 'y')");

        // Event 4 comes back before event 7 although it was inserted second, which pins the
        // store's query order.
        List<EventRow> rows = (List<EventRow>) new ChannelHandler(0, holder, new EventContext("cct")).listEntries();

        assertEquals(2, rows.size());
        assertEquals(4, rows.get(0).id);
        assertEquals("t2", rows.get(0).data.transportName);
        // A null payload_encoding reads back as the store's default encoding, and event 4's two
        // metadata rows become one map.
        assertEquals(EventStore.DEFAULT_ENCODING, rows.get(0).data.encoding);
        assertEquals(Map.of("k", "v", "k2", "v2"), rows.get(0).data.metadata);
        assertEquals(7, rows.get(1).id);
        assertEquals("json", rows.get(1).data.encoding.name);
        assertEquals(Integer.valueOf(3), rows.get(1).data.code);
        assertTrue(rows.get(1).data.metadata.isEmpty());
        // A backend name with no context row yields an empty list rather than a failure.
        assertTrue(((List) new ChannelHandler(0, holder, new EventContext("none")).listEntries()).isEmpty());
    }
}
