// Stand-in for CameraX's StreamSpec: the resolution, dynamic range and options a use case streams with.
package cameracore;

import android.util.Range;
import android.util.Size;

import camera.RangeProfile;

public class AttachedSpec {
    public static final Range UNSPECIFIED_FPS = new Range<>(0, 0);

    public final Size resolution;
    public final RangeProfile dynamicRange;
    public final DynamicRangeProfile implementationOptions;

    public AttachedSpec(Size resolution, RangeProfile dynamicRange, DynamicRangeProfile implementationOptions) {
        this.resolution = resolution;
        this.dynamicRange = dynamicRange;
        this.implementationOptions = implementationOptions;
    }
}
