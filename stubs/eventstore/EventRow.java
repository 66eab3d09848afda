// Datatransport-like persisted event: row id, context and event.
package eventstore;

import events.EventContext;
import events.EventData;

public class EventRow {
    public final long id;
    public final EventContext context;
    public final EventData data;

    public EventRow(long id, EventContext context, EventData data) {
        this.id = id;
        this.context = context;
        this.data = data;
    }
}
