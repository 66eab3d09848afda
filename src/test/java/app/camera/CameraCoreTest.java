/*
 * Camera pieces: the CameraX shutdown and its shared deinit future (TaskHandler.execute with
 * DispatchTask 4), the focused-frame collector (TaskHandler.onImageAvailable kind 3), the
 * session-state fan-out (ChannelHandler kind 10 notify*) and processor outputs (onResult).
 */
package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.hardware.camera2.CameraCaptureSession;
import android.content.Context;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import app.bridge.FrameCollector;
import app.bridge.TaskHandler;
import app.core.ChannelHandler;
import app.wiring.ConfigHolder;
import camera.AeState;
import camera.AfState;
import camera.AwbState;
import camera.CameraRepository;
import camera.CaptureMetadata;
import cameraio.CameraConfig;
import camerax.CameraXShutdown;
import camerax.EncodedImage;
import camerax.ImageInfo;
import camerax.RotationMonitor;
import capture.CaptureImageInfo;
import concurrent.PendingResult;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import kotlin.UninitializedPropertyAccessException;
import lazy.LazyValue;
import listeners.ListenerList;
import messaging.ChannelBridge;
import processing.DefaultSurfaceProcessor;
import processing.SurfaceOutputImpl;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;
import processing.NodeState;
import providers.CameraManagerHolder;
import registry.CallbackRegistry;
import registry.RegistrationCallback;
import util.FutureChains;

@RunWith(RobolectricTestRunner.class)
public class CameraCoreTest {
    /** A camera whose release the test completes. */
    static final class Camera extends camera.CameraImpl {
        final PendingResult released = new PendingResult();
        int releases;

        @Override
        public PendingResult release() {
            releases++;
            return released;
        }
    }

    /** A frame carrying 3A states. */
    static final class Frame implements ImageInfo {
        final CaptureImageInfo info;
        boolean closed;

        Frame(AfState af, AeState ae, AwbState awb) {
            info = new CaptureImageInfo(new CaptureMetadata(af, ae, awb), 0);
        }

        public EncodedImage getInfo() {
            return info;
        }

        public void close() {
            closed = true;
        }
    }

    @Test
    public void shutdownReleasesEachCameraOnceAndSharesOneDeinitFuture() {
        CameraRepository repository = new CameraRepository();
        Camera front = new Camera();
        Camera back = new Camera();
        repository.cameras.put("0", front);
        repository.cameras.put("1", back);
        LazyValue monitor = new LazyValue(() -> new RotationMonitor(RuntimeEnvironment.getApplication()));
        ((RotationMonitor) monitor.getValue()).rotation = 90;
        CameraXShutdown shutdown = new CameraXShutdown(Executors.newSingleThreadExecutor(), monitor, repository,
                Runnable::run);

        PendingResult first = FutureChains.getFuture(new TaskHandler(9, shutdown));
        PendingResult deinit = repository.deinitFuture;
        PendingResult second = FutureChains.getFuture(new TaskHandler(9, shutdown));

        assertTrue(shutdown.controller.isShutdown());
        assertEquals(-1, ((RotationMonitor) monitor.getValue()).rotation);
        assertEquals(1, front.releases);
        assertEquals(1, back.releases);
        assertTrue(repository.cameras.isEmpty());
        assertSame(deinit, repository.deinitFuture);
        front.released.complete(null, null);
        assertFalse(deinit.isDone());
        assertFalse(first.isDone());
        back.released.complete(null, null);
        assertTrue(deinit.isDone());
        assertTrue(first.isDone());
        assertTrue(second.isDone());
        assertEquals(null, repository.deinitFuture);
        assertTrue(repository.releasingCameras.isEmpty());
    }

    @Test
    public void frameCollectorKeepsThreeNewestFocusedConvergedFrames() {
        FrameCollector collector = new FrameCollector();
        TaskHandler handler = new TaskHandler(3, collector);
        Frame unfocused = new Frame(AfState.UNKNOWN, AeState.CONVERGED, AwbState.CONVERGED);
        Frame exposing = new Frame(AfState.LOCKED_FOCUSED, AeState.UNKNOWN, AwbState.CONVERGED);
        Frame balancing = new Frame(AfState.PASSIVE_FOCUSED, AeState.CONVERGED, AwbState.UNKNOWN);
        List<Frame> settled = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            settled.add(new Frame(i % 2 == 0 ? AfState.LOCKED_FOCUSED : AfState.PASSIVE_FOCUSED,
                    AeState.CONVERGED, AwbState.CONVERGED));
        }
        for (Frame frame : Arrays.asList(unfocused, settled.get(0), exposing, settled.get(1), balancing,
                settled.get(2), settled.get(3))) {
            handler.onImageAvailable(() -> frame);
        }
        handler.onImageAvailable(() -> null);

        assertTrue(unfocused.closed && exposing.closed && balancing.closed);
        assertTrue(settled.get(0).closed);
        assertEquals(Arrays.asList(settled.get(3), settled.get(2), settled.get(1)),
                new ArrayList<>(collector.queue.images));
        assertFalse(settled.get(1).closed || settled.get(2).closed || settled.get(3).closed);
    }

    @Test
    public void sessionStateEventsReachEveryCallback() {
        ChannelHandler handler = new ChannelHandler(10);
        List<String> events = new ArrayList<>();
        for (String name : Arrays.asList("a", "b")) {
            ((ListenerList) handler.secondary).callbacks.add(new CameraCaptureSession.StateCallback() {
                public void onConfigured(CameraCaptureSession session) {
                    events.add(name + " configured " + (session == handler.primary));
                }

                public void onConfigureFailed(CameraCaptureSession session) {
                    events.add(name + " failed " + (session == handler.primary));
                }

                public void onClosed(CameraCaptureSession session) {
                    events.add(name + " closed " + (session == handler.primary));
                }
            });
        }

        handler.notifyConfigured("s");
        handler.notifyConfigureFailed("s");
        handler.notifyClosed("s");

        assertEquals(Arrays.asList("a configured true", "b configured true", "a failed true", "b failed true",
                "a closed true", "b closed true"), events);
    }

    @Test
    public void processorOutputIsRegisteredUnlessTheProcessorIsReleased() {
        DefaultSurfaceProcessor processor = new DefaultSurfaceProcessor(new Handler(Looper.getMainLooper()));
        ChannelBridge node = new ChannelBridge((cameracore.CameraInfoSource) null, null);
        node.value = processor;
        ChannelHandler handler = new ChannelHandler(node, new NodeState(1), 12);
        Surface surface = new Surface(new android.graphics.SurfaceTexture(0));
        SurfaceOutputImpl output = new SurfaceOutputImpl(surface);

        handler.onResult(output);
        ShadowLooper.idleMainLooper();
        assertSame(surface, processor.outputSurfaces.get(output));
        assertEquals(Arrays.asList(surface), processor.glRenderer.outputs);

        processor.released.set(true);
        SurfaceOutputImpl late = new SurfaceOutputImpl(surface);
        handler.onResult(late);
        assertTrue(late.closed);
        assertFalse(processor.outputSurfaces.containsKey(late));
    }

    @Test
    public void openCameraUsesTheConfigExecutorAndReportsOpened() {
        Context context = RuntimeEnvironment.getApplication();
        CameraManager manager = context.getSystemService(CameraManager.class);
        Shadows.shadowOf(manager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        List<String> opened = new ArrayList<>();
        ChannelHandler handler = new ChannelHandler(new CameraManagerHolder(context),
                new CameraConfig(new Handler(Looper.getMainLooper())));

        handler.openCamera("0", new CameraDevice.StateCallback() {
            public void onOpened(CameraDevice camera) {
                opened.add(camera.getId());
            }

            public void onDisconnected(CameraDevice camera) {
            }

            public void onError(CameraDevice camera, int error) {
            }
        });
        ShadowLooper.idleMainLooper();

        assertEquals(Arrays.asList("0"), opened);
    }

    @Test
    public void configClassesRegisterTheirFactoriesWhenLoaded() throws Exception {
        Class.forName("app.wiring.ConfigHolder");
        Class.forName("app.holder.ConfigInitializer");

        List<Integer> kinds = new ArrayList<>();
        for (RegistrationCallback callback : CallbackRegistry.instance.listeners.entries.keySet()) {
            kinds.add(callback.factory.kind);
        }
        Collections.sort(kinds);
        assertEquals(Arrays.asList(3, 4), kinds);
        assertThrows(UninitializedPropertyAccessException.class, ConfigHolder::getInstance);
    }
}
