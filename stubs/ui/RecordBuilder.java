// Datatransport-like event builder.
package ui;

import java.util.HashMap;
import java.util.Map;

import encoding.PayloadEncoding;
import events.EventData;

public class RecordBuilder {
    public String transportName;
    public long eventMillis;
    public long uptimeMillis;
    public PayloadEncoding encoding;
    public byte[] payload;
    public Integer code;
    public final Map<String, String> metadata = new HashMap<>();

    public RecordBuilder addMetadata(String name, String value) {
        metadata.put(name, value);
        return this;
    }

    /**
     * Builds with no required-field check, where datatransport's build throws when required
     * properties are missing.
     */
    public EventData build() {
        return new EventData(this);
    }
}
