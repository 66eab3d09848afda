// Stand-in for CameraX's target names: the use cases in a target bit mask, joined with "|".
package common;

import java.util.ArrayList;
import java.util.List;

public final class SurfaceTargetNames {
    public static String nameOf(int target) {
        List<String> names = new ArrayList<>();
        if ((target & 1) != 0) {
            names.add("PREVIEW");
        }
        if ((target & 2) != 0) {
            names.add("VIDEO_CAPTURE");
        }
        if ((target & 4) != 0) {
            names.add("IMAGE_CAPTURE");
        }
        return String.join("|", names);
    }
}
