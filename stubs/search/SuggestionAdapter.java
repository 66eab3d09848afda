// Appcompat-like search suggestions adapter: rows show a cursor's suggest_text_1 column.
package search;

import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;

import app.cursor.CursorAdapter;
import app.cursor.CursorChangeObserver;
import app.cursor.CursorDataSetObserver;

public class SuggestionAdapter extends CursorAdapter {
    public final LayoutInflater inflater;
    public int layout;
    public int dropDownLayout;
    public int editIconResource;

    public SuggestionAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        changeObserver = new CursorChangeObserver(this);
        dataSetObserver = new CursorDataSetObserver(this);
    }

    @Override
    public void bindView(View view, Cursor cursor) {
        // Binds the text only, while appcompat also fills the second line and the icons.
        SuggestionHolder holder = view.getTag() instanceof SuggestionHolder ? (SuggestionHolder) view.getTag() : new SuggestionHolder(view);
        if (holder.text != null) {
            holder.text.setText(convertToString(cursor));
        }
    }

    @Override
    public String convertToString(Cursor cursor) {
        // Uses text1 only, where appcompat prefers the suggest_intent_query column.
        int column = cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1);
        return column < 0 ? null : cursor.getString(column);
    }
}
