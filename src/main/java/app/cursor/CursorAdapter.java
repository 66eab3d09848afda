/*
 * Adapts an Android Cursor to list and drop-down views, with valid and cursor together gating
 * every read. swapCursor moves the change and data-set observers from the old cursor to the new
 * one and records the _id column. getView and getDropDownView position the cursor and hand it to
 * the subclass's bindView, inflating rows through SuggestionAdapter fields reached by casting
 * this. getFilter lazily creates one CursorFilter bound to this adapter.
 */
package app.cursor;

import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import support.Toaster;

import com.ralvanex.swiftbridge.R;

import search.SuggestionAdapter;
import search.SuggestionHolder;

import app.bridge.Strings;

public abstract class CursorAdapter extends BaseAdapter implements Filterable {
    /**
     * CursorChangeObserver reads this to decide whether a content change requeries the cursor;
     * nothing here sets it.
     */
    public boolean autoRequery;
    public Cursor cursor;
    /**
     * Index of the _id column in the current cursor, or -1 when no cursor is attached; getItemId
     * reads row ids from it.
     */
    public int rowIdColumn;
    /**
     * Set true on attaching a cursor and replaced by each requery result from
     * CursorChangeObserver; while false, every read returns 0 or null.
     */
    public boolean valid;

    public CursorChangeObserver changeObserver;
    public CursorDataSetObserver dataSetObserver;
    public CursorFilter filter;

    public abstract void bindView(View view, Cursor cursor);

    public abstract String convertToString(Cursor cursor);

    public void swapCursor(Cursor cursor) {
        Cursor oldCursor = this.cursor;
        // Swapping in the same cursor does nothing, and because oldCursor is cleared, that cursor
        // is not closed.
        if (cursor == oldCursor) {
            oldCursor = null;
        } else {
            if (oldCursor != null) {
                CursorChangeObserver changeObserver = this.changeObserver;
                if (changeObserver != null) {
                    oldCursor.unregisterContentObserver(changeObserver);
                }
                CursorDataSetObserver dataSetObserver = this.dataSetObserver;
                if (dataSetObserver != null) {
                    oldCursor.unregisterDataSetObserver(dataSetObserver);
                }
            }
            this.cursor = cursor;
            if (cursor != null) {
                CursorChangeObserver changeObserver = this.changeObserver;
                if (changeObserver != null) {
                    cursor.registerContentObserver(changeObserver);
                }
                CursorDataSetObserver dataSetObserver = this.dataSetObserver;
                if (dataSetObserver != null) {
                    cursor.registerDataSetObserver(dataSetObserver);
                }
                // getColumnIndexOrThrow throws IllegalArgumentException if the new cursor lacks an
                // _id column; by then the observers are registered and the cursor field is already
                // updated.
                this.rowIdColumn = cursor.getColumnIndexOrThrow("_id");
                this.valid = true;
                notifyDataSetChanged();
            } else {
                this.rowIdColumn = -1;
                this.valid = false;
                notifyDataSetInvalidated();
            }
        }
        // The replaced cursor is closed after the swap, so callers must not close or reuse a
        // cursor once they have passed it in.
        if (oldCursor != null) {
            oldCursor.close();
        }
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        if (this.valid && this.cursor != null) {
            return this.cursor.getCount();
        }
        return 0;
    }

    @Override
    // android.widget.BaseAdapter, android.widget.SpinnerAdapter
    public View getDropDownView(int position, View view, ViewGroup parent) {
        if (this.valid) {
            this.cursor.moveToPosition(position);
            if (view == null) {
                // Recycled views are rebound as they are; new ones are inflated from
                // dropDownLayout, which requires this adapter to be a SuggestionAdapter.
                SuggestionAdapter suggestionAdapter = (SuggestionAdapter) this;
                view = suggestionAdapter.inflater.inflate(suggestionAdapter.dropDownLayout, parent, false);
            }
            bindView(view, this.cursor);
            return view;
        }
        return null;
    }

    @Override // android.widget.Filterable
    public final Filter getFilter() {
        if (this.filter == null) {
            final CursorFilter cursorFilter = new CursorFilter();
            cursorFilter.adapter = this;
            this.filter = cursorFilter;
        }
        return this.filter;
    }

    @Override // android.widget.Adapter
    public final Object getItem(int i) {
        if (this.valid) {
            Cursor cursor = this.cursor;
            if (cursor != null) {
                cursor.moveToPosition(i);
                return this.cursor;
            }
            return null;
        }
        return null;
    }

    @Override // android.widget.Adapter
    public final long getItemId(int i) {
        // A row that cannot be reached yields id 0 instead of throwing.
        if (this.valid && this.cursor != null && this.cursor.moveToPosition(i)) {
            return this.cursor.getLong(this.rowIdColumn);
        }
        return 0L;
    }

    @Override // android.widget.Adapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (this.valid) {
            if (this.cursor.moveToPosition(i)) {
                if (view == null) {
                    SuggestionAdapter suggestionAdapter = (SuggestionAdapter) this;
                    View inflated = suggestionAdapter.inflater.inflate(suggestionAdapter.layout, viewGroup, false);
                    // A new row gets a SuggestionHolder tag and its edit_query image set once;
                    // recycled rows keep both.
                    inflated.setTag(new SuggestionHolder(inflated));
                    ((ImageView) inflated.findViewById(R.id.edit_query)).setImageResource(suggestionAdapter.editIconResource);
                    view = inflated;
                }
                bindView(view, this.cursor);
                return view;
            }
            // When positioning fails, a toast reports the index and no view is returned.
            Toaster.show(Strings.concat(i, "couldn't move cursor to position "));
            return null;
        }
        Toaster.show("this should only be called when the cursor is valid");
        return null;
    }
}
