// Stand-in for CameraX's Logger: android.util.Log behind a per-tag debug check.
package common;

import android.util.Log;

public final class DebugLog {
    public static boolean isLoggable(String tag) {
        return Log.isLoggable(tag, Log.DEBUG);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message, Throwable failure) {
        Log.e(tag, message, failure);
    }
}
