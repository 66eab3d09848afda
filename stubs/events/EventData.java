// Datatransport-like event: transport name, times, encoded payload, code and metadata.
package events;

import java.util.HashMap;
import java.util.Map;

import encoding.PayloadEncoding;
import ui.RecordBuilder;

public class EventData {
    public final String transportName;
    public final long eventMillis;
    public final long uptimeMillis;
    public final PayloadEncoding encoding;
    public final byte[] payload;
    public final Integer code;
    public final Map<String, String> metadata;

    public EventData(RecordBuilder builder) {
        transportName = builder.transportName;
        eventMillis = builder.eventMillis;
        uptimeMillis = builder.uptimeMillis;
        encoding = builder.encoding;
        payload = builder.payload;
        code = builder.code;
        metadata = new HashMap<>(builder.metadata);
    }

    public RecordBuilder toBuilder() {
        RecordBuilder builder = new RecordBuilder();
        builder.transportName = transportName;
        builder.eventMillis = eventMillis;
        builder.uptimeMillis = uptimeMillis;
        builder.encoding = encoding;
        builder.payload = payload;
        builder.code = code;
        builder.metadata.putAll(metadata);
        return builder;
    }
}
