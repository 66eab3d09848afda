// SavedStateRegistry-like state: the restored bundle, the registered providers and the recreatable flag.
package stateholder;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import restore.StateProvider;

public class SavedStateHolder {
    public boolean restored;
    public Bundle restoredState;
    public final Object lock = new Object();
    public final Map<String, StateProvider> providers = new HashMap<>();
    public boolean recreatable;
}
