/*
 * Lists the received files for the "records" call. Every id in receivedPrefs that matches the
 * store's idPattern is looked up through loadFileInfo; ids whose file is missing or still pending
 * are left out, and the rest are sorted newest first by their date.
 */
package androidx.lifecycle;

import app.bridge2.FileComparator;
import app.bridge2.FileStore;

import functions.Callable;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Map;

public final class RecordsQuery implements Callable {
    public final FileStore store;

    public RecordsQuery(int kind, FileStore store) {
        this.store = store;
    }

    @Override
    public final Object call() {
        ArrayList records = new ArrayList();
        for (Map.Entry<String, ?> entry : this.store.receivedPrefs.getAll().entrySet()) {
            String id = entry.getKey();
            if (this.store.idPattern.matches(id) && entry.getValue() instanceof String) {
                try {
                    Map info = this.store.loadFileInfo(id, (String) entry.getValue());
                    if (info != null) {
                        records.add(info);
                    }
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        records.sort(new FileComparator(0));
        return records;
    }
}
