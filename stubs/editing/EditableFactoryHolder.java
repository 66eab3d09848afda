// Emoji2-like process-wide Editable.Factory, created once under lock with the optional change-watcher class.
package editing;

import android.text.Editable;

public class EditableFactoryHolder extends Editable.Factory {
    public static volatile EditableFactoryHolder instance;
    public static final Object lock = new Object();
    public static Class<?> changeWatcherClass;
}
