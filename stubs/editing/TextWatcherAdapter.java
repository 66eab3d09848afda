// Emoji2-like text watcher for an EditTextHost; this stand-in leaves the text as typed.
package editing;

import android.text.Editable;
import android.text.TextWatcher;

import ui.EditTextHost;

public class TextWatcherAdapter implements TextWatcher {
    public TextWatcherAdapter(EditTextHost host) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
