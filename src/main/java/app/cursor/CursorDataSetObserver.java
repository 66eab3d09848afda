/*
 * Passes a cursor's data-set changes to its adapter: a change makes the adapter valid again and an
 * invalidation makes it report no rows, each followed by the matching adapter notification.
 */
package app.cursor;

import android.database.DataSetObserver;

public final class CursorDataSetObserver extends DataSetObserver {
    public final CursorAdapter adapter;

    public CursorDataSetObserver(CursorAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged() {
        adapter.valid = true;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onInvalidated() {
        adapter.valid = false;
        adapter.notifyDataSetInvalidated();
    }
}
