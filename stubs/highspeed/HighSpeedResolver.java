// Stand-in for CameraX's high-speed capability: the stand-in camera records high speed at 1080p and 720p.
package highspeed;

import android.util.Range;
import android.util.Size;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lazy.LazyValue;

public class HighSpeedResolver {
    public static final Range DEFAULT_FPS = new Range<>(120, 120);

    public final LazyValue supportedSizes = new LazyValue(() -> Arrays.asList(new Size(1920, 1080), new Size(1280, 720)));

    /** The sizes every list holds, in the first list's order. */
    public static Iterable commonSizes(List sizeLists) {
        ArrayList common = new ArrayList<>();
        if (!sizeLists.isEmpty()) {
            common.addAll((List) sizeLists.get(0));
            for (Object sizes : sizeLists) {
                common.retainAll((List) sizes);
            }
        }
        return common;
    }
}
