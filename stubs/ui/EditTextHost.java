// Stand-in for the EditText that emoji2 hooks up.
package ui;

import android.content.Context;
import android.widget.EditText;

public class EditTextHost extends EditText {
    public EditTextHost(Context context) {
        super(context);
    }
}
