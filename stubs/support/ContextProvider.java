// Holder of the application context for backend creation.
package support;

import android.content.Context;

public class ContextProvider {
    public Context context;
}
