/*
 * The adapter's filter: results are the adapter's current cursor, published by swapping it in,
 * and a chosen row is turned into text by the adapter's convertToString.
 */
package app.cursor;

import android.database.Cursor;
import android.widget.Filter;

public final class CursorFilter extends Filter {
    public CursorAdapter adapter;

    @Override
    public CharSequence convertResultToString(Object result) {
        return adapter.convertToString((Cursor) result);
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        results.values = adapter.cursor;
        results.count = adapter.getCount();
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.swapCursor((Cursor) results.values);
    }
}
