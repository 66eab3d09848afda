// Stand-in for CameraX's attached-surface info: an attached stream as the combination check sees it.
package cameracore;

import android.util.Range;
import android.util.Size;

import app.bridge.StreamConfigSpec;
import camera.RangeProfile;

import java.util.ArrayList;

public class StreamSpecInfo {
    public final StreamConfigSpec surfaceConfig;
    public final int imageFormat;
    public final Size size;
    public final RangeProfile dynamicRange;
    public final ArrayList captureTypes;
    public final DynamicRangeProfile implementationOptions;
    public final int sessionType;
    public final Range targetFrameRate;
    public final boolean strictFrameRate;
    public final int sizeFlags;

    public StreamSpecInfo(StreamConfigSpec surfaceConfig, int imageFormat, Size size, RangeProfile dynamicRange,
            ArrayList captureTypes, DynamicRangeProfile implementationOptions, int sessionType, Range targetFrameRate,
            boolean strictFrameRate, int sizeFlags) {
        this.surfaceConfig = surfaceConfig;
        this.imageFormat = imageFormat;
        this.size = size;
        this.dynamicRange = dynamicRange;
        this.captureTypes = captureTypes;
        this.implementationOptions = implementationOptions;
        this.sessionType = sessionType;
        this.targetFrameRate = targetFrameRate;
        this.strictFrameRate = strictFrameRate;
        this.sizeFlags = sizeFlags;
    }
}
