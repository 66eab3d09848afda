// Stand-in for CameraX's Config: options keyed by option key.
package cameracore;

import java.util.HashMap;

public class OptionSource {
    public final HashMap<Object, Object> options = new HashMap<>();

    public Object retrieveOption(Object key, Object defaultValue) {
        return options.containsKey(key) ? options.get(key) : defaultValue;
    }

    public boolean containsOption(Object key) {
        return options.containsKey(key);
    }
}
