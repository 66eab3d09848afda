// Bundle helper: the nested bundle under a key.
package common;

import android.os.Bundle;

public class BundleReader {
    public static Bundle getBundle(String key, Bundle source) {
        return source.getBundle(key);
    }
}
