// Appcompat-like row holder of a suggestion: its text view.
package search;

import android.view.View;
import android.widget.TextView;

public class SuggestionHolder {
    public final TextView text;

    public SuggestionHolder(View row) {
        text = row.findViewById(android.R.id.text1);
    }
}
