/*
 * Stream-spec resolution (ChannelHandler.resolveSuggestedStreamSpecs) and the SessionConfig
 * checks of SafFileSystem mode 3.
 */
package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.util.Range;
import android.util.Size;

import app.bridge.CameraRegistry;
import app.bridge2.SafFileSystem;
import app.core.ChannelHandler;
import app.core.ResolvedSpecs;
import camera.RangeProfile;
import camera.UseCaseAttachment;
import cameracore.AttachedSpec;
import cameracore.CameraInfoSource;
import cameracore.ConfigurationProvider;
import cameracore.SpecResult;
import cameracore.UseCaseSettings;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import pipe.CombinationChecker;
import pipe.FeatureSettings;
import pipe.SizeProvider;

@RunWith(RobolectricTestRunner.class)
public class StreamSpecTest {
    private final CameraRegistry registry = new CameraRegistry();

    private ResolvedSpecs resolve(List<UseCaseAttachment> newUseCases, List<UseCaseAttachment> attached) {
        registry.cameras.putIfAbsent("0", new CombinationChecker());
        return new ChannelHandler(0, new SizeProvider(), registry).resolveSuggestedStreamSpecs(0,
                new CameraInfoSource("0", new Rect(0, 0, 4000, 3000)), new ArrayList<>(newUseCases),
                new ArrayList<>(attached), new ConfigurationProvider(), AttachedSpec.UNSPECIFIED_FPS, false);
    }

    private static UseCaseAttachment useCase(Object... options) {
        UseCaseSettings settings = new UseCaseSettings(35, null, UseCaseSettings.CaptureType.PREVIEW);
        for (int i = 0; i < options.length; i += 2) {
            settings.options.put(options[i], options[i + 1]);
        }
        return new UseCaseAttachment(settings);
    }

    private static UseCaseAttachment attached(Object... options) {
        UseCaseAttachment useCase = useCase(options);
        useCase.attachedSpec = new AttachedSpec(new Size(1280, 720), RangeProfile.SDR, null);
        return useCase;
    }

    @Test
    public void attachedSpecsAreKeptAndNewUseCasesAdded() {
        UseCaseAttachment old = attached();
        ResolvedSpecs alone = resolve(List.of(), List.of(old));
        assertEquals(Map.of(old, old.attachedSpec), alone.specs);
        assertEquals(Integer.MAX_VALUE, alone.maxFrameRate);

        UseCaseAttachment preview = useCase();
        ResolvedSpecs both = resolve(List.of(preview), List.of(old));
        assertEquals(List.of(old, preview), new ArrayList<>(both.specs.keySet()));
        assertSame(old.attachedSpec, both.specs.get(old));
        assertNotNull(both.specs.get(preview));
    }

    @Test
    public void refusesMissingSpecMixedHighSpeedAndMismatchedStrictFrameRate() {
        RuntimeException noSpec = assertThrows(RuntimeException.class, () -> resolve(List.of(), List.of(useCase())));
        assertEquals("Attached stream spec cannot be null for already attached use cases.", noSpec.getMessage());
        RuntimeException mixed = assertThrows(RuntimeException.class, () -> resolve(
                List.of(useCase(UseCaseSettings.SESSION_TYPE, 0)), List.of(attached(UseCaseSettings.SESSION_TYPE, 1))));
        assertEquals("All sessionTypes should be high-speed when any of them is high-speed", mixed.getMessage());
        IllegalStateException strict = assertThrows(IllegalStateException.class, () -> resolve(
                List.of(useCase(UseCaseSettings.STRICT_FRAME_RATE, false)),
                List.of(attached(UseCaseSettings.STRICT_FRAME_RATE, true))));
        assertEquals("All isStrictFpsRequired should be the same", strict.getMessage());
    }

    @Test
    public void configsAreOrderedBySurfacePriorityHighestFirst() {
        List<Object> order = new ArrayList<>();
        registry.cameras.put("0", new CombinationChecker() {
            @Override
            public SpecResult resolveSpecs(FeatureSettings settings, ArrayList attachedInfos, Map sizes, List configs,
                    ArrayList orderedIndices, LinkedHashMap ranges) {
                order.addAll(orderedIndices);
                return super.resolveSpecs(settings, attachedInfos, sizes, configs, orderedIndices, ranges);
            }
        });
        Object key = UseCaseSettings.SURFACE_PRIORITY;
        resolve(List.of(useCase(key, 0), useCase(key, 2), useCase(key, 2), useCase(key, 1)), List.of());
        assertEquals(List.of(1, 2, 3, 0), order);
    }

    @Test
    public void sessionConfigWithDefaultRangeAcceptsUseCaseFrameRateAndDropsRepeats() {
        UseCaseAttachment preview = new camera.Preview(useCase(UseCaseSettings.TARGET_FRAME_RATE, new Range<>(30, 30)).config);
        SafFileSystem sessionConfig = new SafFileSystem(new ArrayList<>(Arrays.asList(preview, preview)), List.of());
        assertTrue(sessionConfig.attached);
        assertEquals(List.of(preview), sessionConfig.entries);
        assertTrue(sessionConfig.toString().endsWith(", frameRateRange=[0, 0], requiredFeatureGroup=[], "
                + "preferredFeatureGroup=[], effects=[], viewPort=null}"));
    }
}
