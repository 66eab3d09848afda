/*
 * Routes content change notifications to one of two targets, chosen by kind. Kind 0, set by the
 * SuggestionAdapter constructor, requeries the adapter's cursor. Kind 1, set by the SuggestionView
 * constructor, asks the view to update. Both kinds also accept notifications that the observer
 * triggers itself.
 */
package app.cursor;

import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;

import search.SuggestionAdapter;

import widget.SuggestionView;

public final class CursorChangeObserver extends ContentObserver {
    public final int kind;
    public final Object target;

    public CursorChangeObserver(SuggestionAdapter suggestionAdapter) {
        // The no-argument Handler binds to the constructing thread's Looper, so this constructor
        // must run on a thread that has one.
        super(new Handler());
        this.kind = 0;
        this.target = suggestionAdapter;
    }

    @Override // android.database.ContentObserver
    public final boolean deliverSelfNotifications() {
        switch (this.kind) {
            case 0:
                return true;
            default:
                return true;
        }
    }

    @Override
    // android.database.ContentObserver
    public final void onChange(boolean selfChange) {
        switch (this.kind) {
            case 0:
                SuggestionAdapter suggestionAdapter = (SuggestionAdapter) this.target;
                // Requery happens only when the adapter opted into it and the cursor is still
                // open; valid takes requery's result, so a failed requery makes the adapter's
                // getCount report zero.
                if (suggestionAdapter.autoRequery) {
                    Cursor cursor = suggestionAdapter.cursor;
                    if (cursor == null || cursor.isClosed()) {
                        return;
                    }
                    suggestionAdapter.valid = suggestionAdapter.cursor.requery();
                    return;
                }
                return;
            default:
                super.onChange(selfChange);
                SuggestionView suggestionView = (SuggestionView) this.target;
                // Without a listener the view is left unchanged.
                if (suggestionView.listener != null) {
                    suggestionView.update();
                    return;
                }
                return;
        }
    }

    public CursorChangeObserver(SuggestionView suggestionView, Handler handler) {
        super(handler);
        this.kind = 1;
        this.target = suggestionView;
    }
}
