// Datatransport-like reader of `event_metadata` rows (event_id, name, value), grouped by event id.
package collectors;

import android.database.Cursor;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import eventstore.MetadataEntry;
import eventstore.RowFunction;

public class MetadataCollector implements RowFunction {
    private final Map<Long, Set<MetadataEntry>> metadata;

    public MetadataCollector(Map<Long, Set<MetadataEntry>> metadata) {
        this.metadata = metadata;
    }

    @Override
    public Object apply(Object object) {
        Cursor cursor = (Cursor) object;
        while (cursor.moveToNext()) {
            metadata.computeIfAbsent(cursor.getLong(0), id -> new HashSet<>())
                    .add(new MetadataEntry(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }
}
