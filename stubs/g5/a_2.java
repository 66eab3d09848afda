// Stand-in for Flutter's trace helper: opens a trace section the caller ends.
package g5;

import android.os.Trace;

public class a_2 {
    public static void b(String name) {
        Trace.beginSection(name);
    }
}
