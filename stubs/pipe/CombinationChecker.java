// Stand-in for CameraX's surface-combination engine of one camera: all combinations pass, first sizes win.
package pipe;

import android.util.Range;
import android.util.Size;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.bridge.StreamConfigSpec;
import camera.RangeProfile;
import cameracore.AttachedSpec;
import cameracore.OptionSource;
import cameracore.UseCaseSettings;
import cameracore.SizeDefinition;
import cameracore.SpecResult;
import cameracore.SurfaceTarget;
import highspeed.HighSpeedResolver;
import state.CaptureSessionState;

public class CombinationChecker {
    public final CaptureSessionState sizeState = new CaptureSessionState();
    public SizeDefinition sizeDefinition;
    public final HighSpeedResolver highSpeedResolver = new HighSpeedResolver();
    public final RangeResolver rangeResolver = new RangeResolver();
    public boolean previewStabilizationSupported;

    /**
     * Returns an empty spec whatever the mode, format, size and target are, where CameraX derives
     * the surface config from them.
     */
    public StreamConfigSpec transformSurfaceConfig(int cameraMode, int format, Size size, SurfaceTarget target) {
        return new StreamConfigSpec();
    }

    public void resetSizeDefinition() {
        sizeDefinition = new SizeDefinition(new Size(640, 480), new LinkedHashMap(), sizeState.getPreviewSize(),
                new LinkedHashMap(), new Size(1920, 1080), new LinkedHashMap(), new LinkedHashMap(), new LinkedHashMap(),
                new LinkedHashMap());
    }

    public SizeDefinition getSizeDefinition() {
        return sizeDefinition;
    }

    /** Narrows current by next; an unspecified range narrows nothing, and strict ranges must match. */
    public static Range intersectFps(Range next, Range current, boolean strict) {
        if (current.equals(AttachedSpec.UNSPECIFIED_FPS)) {
            return next;
        }
        if (next.equals(AttachedSpec.UNSPECIFIED_FPS) || next.equals(current)) {
            return current;
        }
        if (strict) {
            throw new IllegalArgumentException("Strict target frame rates differ: " + current + " and " + next);
        }
        try {
            return current.intersect(next);
        } catch (IllegalArgumentException disjoint) {
            return current;
        }
    }

    /** The stand-in camera supports every feature combination. */
    public void checkFeatures(FeatureSettings settings) {
    }

    /**
     * Takes each config's first size without testing the combination, unlike CameraX, which
     * searches for a supported combination.
     */
    public SpecResult resolveSpecs(FeatureSettings settings, ArrayList attachedInfos, Map sizesByConfig, List configs,
            ArrayList orderedIndices, LinkedHashMap dynamicRanges) {
        LinkedHashMap specs = new LinkedHashMap<>();
        for (Object index : orderedIndices) {
            Object config = configs.get(((Number) index).intValue());
            List sizes = (List) sizesByConfig.get(config);
            if (sizes.isEmpty()) {
                throw new IllegalArgumentException("No supported surface combination is found for " + config);
            }
            specs.put(config, new AttachedSpec((Size) sizes.get(0), (RangeProfile) dynamicRanges.get(config), null));
        }
        return new SpecResult(specs, new LinkedHashMap<>(), Integer.MAX_VALUE);
    }

    /** Each new config's requested dynamic range, SDR when it asks for none. */
    public static class RangeResolver {
        public LinkedHashMap resolveRanges(ArrayList attachedInfos, List configs, ArrayList orderedIndices) {
            LinkedHashMap ranges = new LinkedHashMap<>();
            for (Object config : configs) {
                ranges.put(config, ((OptionSource) config).retrieveOption(UseCaseSettings.DYNAMIC_RANGE, RangeProfile.SDR));
            }
            return ranges;
        }
    }
}
