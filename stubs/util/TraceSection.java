// Stand-in for Flutter's trace helper: opens a trace section the caller ends.
package util;

import android.os.Trace;

public class TraceSection {
    public static void begin(String name) {
        Trace.beginSection(name);
    }
}
