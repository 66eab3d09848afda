// Stand-in for the search view whose suggestions refresh on content changes while it has a listener.
package widget;

import android.content.Context;
import android.view.View;

public class SuggestionView extends View {
    public Object listener;

    public SuggestionView(Context context) {
        super(context);
    }

    public void update() {
        invalidate();
    }
}
