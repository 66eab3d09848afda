/*
 * A single Runnable that carries one of many small jobs, chosen by the integer kind, with a target
 * and a payload whose types depend on that kind. run() casts both objects to the types its case
 * expects, performs one action and returns, so a kind paired with the wrong objects fails with
 * ClassCastException. The jobs include pruning keyed entries and camera sets under their locks,
 * registering observers in a linked list, passing results or errors to event sinks, and building
 * rendering surfaces. Kind 15 hands off to kind 16 by posting a new instance to the UI thread, so
 * verification runs on the calling thread and its outcome is handled on the UI thread.
 */
package app.tasks;

import messaging.ChannelResult;
import scanner.ScannerPlugin;
import scanner.ScannerStartParameters;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.hardware.camera2.CameraCaptureSession;
import android.net.Uri;
import android.view.Surface;

import androidx.lifecycle.ObserverWrapper;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import processing.CloseOutputTask;
import processing.DefaultSurfaceProcessor;
import processing.GlUtils;
import processing.InputSurfaceReleaser;
import processing.OpenGlRenderer;
import processing.OutputCloseListener;
import processing.SurfaceOutputEvent;
import processing.SurfaceOutputImpl;
import processing.TransformationInfoListener;
import androidx.lifecycle.AlwaysActiveObserver;
import androidx.lifecycle.LifecycleBoundObserver;

import camera.CameraRepository;

import app.bridge2.FileStore;
import app.bridge2.UpdateInstaller;
import app.core.ChannelHandler;

import messaging.JsonMethodCodec;
import messaging.BinaryMessenger;
import messaging.ChannelEventSink;
import messaging.ChannelTriple;

import cameracore.CameraInfoSource;
import camera.CameraImpl;
import camera.CameraStateObserver;
import e0.l0_2;
import cameracore.DeferrableSurface;

import lang.CompletionFlag;

import collections.MapBuilder;
import collections.SafeIterableMap;
import collections.SafeIterableMapEntry;

import tuples.KeyValue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import pipe.SequentialCameraExecutor;

import r.c1_2;
import r.d1_2;

import common.DebugLog;
import util.Threads;
import util.HandlerExecutor;

import camera.TransformationInfoTask;
import y.p_2;
import camera.SurfaceRequest;
import camera.TransformationInfo;

import capture.CaptureCallbackWrapper;

import checks.Preconditions;

import compat.FontCallback;

import coroutines.CancellableContinuation;

import dispatch.CoroutineDispatcher;

import functions.Callable;
import functions.Consumer;

import picker.MethodResultWrapper;
import picker.PickedPathHandler;

/**
 * The fields are final and public, so an instance is built once and then only run; each field's
 * meaning is fixed entirely by kind.
 */
public final class DispatchTask implements Runnable {
    /**
     * Cast in run() to the type its case expects; its role changes per kind, for example a Set of
     * keys for kind 1 or a CountDownLatch for kind 7.
     */
    public final Object payload;
    /**
     * Selects the switch branch; 0 to 28 have their own cases and any other value runs the default
     * branch.
     */
    public final int kind;
    /**
     * May be null where a case allows it; kind 16 uses null here to mean verification succeeded.
     */
    public final Object target;

    /**
     * The parameter order (kind, target, payload) differs from the field order; kind 15 depends on
     * it when it builds the kind 16 follow-up.
     */
    public DispatchTask(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object result;
        switch (this.kind) {
            case 0:
                ((FontCallback) this.target).onFontRetrieved((Typeface) this.payload);
                return;
            case 1:
                u0.d store = ((l0_2) this.target).a;
                Set set = (Set) this.payload;
                Threads.checkMainThread();
                // The whole removal loop runs while holding store.a, so every requested key is
                // pruned in one locked step relative to other code that locks the same object.
                synchronized (store.a) {
                    Iterator it = set.iterator();
                    while (it.hasNext()) {
                        p_2 requested = (p_2) it.next();
                        // Collect the keys matching the requested one first, then remove them
                        Iterable iterable = store.h.keySet();
                        // Matches are copied into a separate list first, because removing from
                        // store.h while its key-set iterator is still in use could break that
                        // iteration.
                        ArrayList arrayList = new ArrayList();
                        Iterator it2 = iterable.iterator();
                        while (it2.hasNext()) {
                            p_2 candidate = (p_2) it2.next();
                            // Only the a field is compared, so every stored key sharing it is
                            // removed; two keys with equal a but other fields different are both
                            // dropped.
                            if (candidate.a.equals(requested.a)) {
                                arrayList.add(candidate);
                            }
                        }
                        Iterator it3 = arrayList.iterator();
                        while (it3.hasNext()) {
                            p_2 match = (p_2) it3.next();
                            store.h.remove(match);
                        }
                    }
                }
                return;
            case 2:
                ((CameraImpl) this.target).getCameraInfo().getCameraState().removeObserver((Observer) this.payload);
                return;
            case 3:
                CameraInfoSource source = (CameraInfoSource) this.target;
                CameraStateObserver observer = (CameraStateObserver) this.payload;
                LiveData liveData = source.getCameraState();
                LiveData.assertMainThread("observeForever");
                ObserverWrapper wrapper = new AlwaysActiveObserver(liveData, observer);
                // Insert the wrapper unless the observer is already registered
                SafeIterableMap observers = liveData.observers;
                // Looks up an existing node for this observer; if one is found, its stored wrapper
                // becomes the result and nothing is inserted.
                SafeIterableMapEntry existing = observers.get(observer);
                if (existing != null) {
                    result = existing.value;
                } else {
                    // A new node is appended at the end: the size is bumped, an empty list (no
                    // end) makes the node both start and end, otherwise it is linked after the old
                    // end through next and previous.
                    SafeIterableMapEntry node = new SafeIterableMapEntry(observer, wrapper);
                    observers.size++;
                    SafeIterableMapEntry last = observers.end;
                    if (last == null) {
                        observers.start = node;
                        observers.end = node;
                    } else {
                        last.next = node;
                        node.previous = last;
                        observers.end = node;
                    }
                    result = null;
                }
                ObserverWrapper previous = (ObserverWrapper) result;
                // A previous wrapper of type LifecycleBoundObserver fails through Preconditions.fail;
                // any other previous wrapper returns silently; only a fresh registration calls
                // wrapper.activeStateChanged(true).
                if (previous instanceof LifecycleBoundObserver) {
                    Preconditions.fail("Cannot add the same observer with different lifecycles");
                    return;
                } else if (previous != null) {
                    return;
                } else {
                    wrapper.activeStateChanged(true);
                    return;
                }
            case 4:
                CameraRepository cameraRepository = (CameraRepository) this.target;
                CameraImpl releasedCamera = (CameraImpl) this.payload;
                synchronized (cameraRepository.lock) {
                    cameraRepository.releasingCameras.remove(releasedCamera);
                    // When the last camera leaves the set, deinitCompleter.set(null) is called
                    // before deinitCompleter and deinitFuture are cleared, so it is still set.
                    if (cameraRepository.releasingCameras.isEmpty()) {
                        cameraRepository.deinitCompleter.set(null);
                        cameraRepository.deinitCompleter = null;
                        cameraRepository.deinitFuture = null;
                    }
                }
                return;
            case 5:
                DeferrableSurface deferrableSurface = (DeferrableSurface) this.target;
                String stackTrace = (String) this.payload;
                try {
                    // Blocks on the termination future; normal completion decrements TOTAL_COUNT
                    // and passes it, with USED_COUNT's current value, to printGlobalDebugCounts.
                    deferrableSurface.terminationFuture.get();
                    deferrableSurface.printGlobalDebugCounts(DeferrableSurface.TOTAL_COUNT.decrementAndGet(), DeferrableSurface.USED_COUNT.get(), "Surface terminated");
                    return;
                } catch (Exception ex) {
                    // The payload string is the stack trace text placed in the log line; the
                    // thrown exception reads closed and useCount under the lock so they are reported
                    // consistently.
                    DebugLog.error("DeferrableSurface", "Unexpected surface termination for " + deferrableSurface + "\nStack Trace:\n" + stackTrace, null);
                    synchronized (deferrableSurface.lock) {
                        throw new IllegalArgumentException(String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", deferrableSurface, deferrableSurface.closed, Integer.valueOf(deferrableSurface.useCount)), ex);
                    }
                }
            case 6:
                ((CancellableContinuation) this.target).resumeUndispatched((CoroutineDispatcher) this.payload, Unit.INSTANCE);
                return;
            case 7:
                CloseOutputTask task = (CloseOutputTask) this.target;
                CountDownLatch countDownLatch = (CountDownLatch) this.payload;
                try {
                    task.run();
                    return;
                } finally {
                    // Counting down in finally releases whoever waits on the latch even when
                    // task.run() throws.
                    countDownLatch.countDown();
                }
            case 8:
                ((MethodResultWrapper) this.target).methodResult.success(this.payload);
                return;
            case 9:
                ((Consumer) this.target).accept((y.d) this.payload);
                return;
            case 10:
                ((PickedPathHandler) this.target).handlePath(((Uri) this.payload).getPath());
                return;
            case 11:
                ChannelResult methodResult = ((MethodResultWrapper) this.target).methodResult;
                try {
                    methodResult.success(this.payload);
                    return;
                } catch (OutOfMemoryError unused) {
                    methodResult.error("out_of_memory", "Selected files are too large to load into memory.", null);
                    return;
                }
            case 12:
                CompletionFlag flag = (CompletionFlag) this.target;
                ChannelResult serviceResult = (ChannelResult) this.payload;
                // The "service" error is sent only if the request is still unanswered, and the
                // flag is set first, so a later reply or a second run sees it as answered.
                if (!flag.done) {
                    flag.done = true;
                    serviceResult.error("service", "手机文件服务暂未响应", null);
                    return;
                }
                return;
            case 13:
                FileStore fileStore = (FileStore) this.target;
                Intent intent = (Intent) this.payload;
                // Wraps the intent in a system chooser titled with the given text and starts it
                // from the store's activity.
                fileStore.activity.startActivity(Intent.createChooser(intent, "分享文件"));
                return;
            case 14:
                ((ChannelResult) this.target).success(this.payload);
                return;
            case 15:
                UpdateInstaller updateInstaller = (UpdateInstaller) this.target;
                String versionName = (String) this.payload;
                // Verify off the UI thread, then report the outcome on it
                Throwable failure = null;
                try {
                    updateInstaller.verifyArchive(versionName);
                } catch (Throwable th) {
                    failure = th;
                }
                // failure goes into target and the installer into payload, matching the casts in
                // case 16.
                updateInstaller.activity.runOnUiThread(new DispatchTask(16, failure, updateInstaller));
                return;
            case 16:
                Throwable th2 = (Throwable) this.target;
                UpdateInstaller updateInstaller2 = (UpdateInstaller) this.payload;
                if (th2 == null) {
                    updateInstaller2.launchInstaller(true);
                    return;
                }
                String message = th2.getMessage();
                // A throwable without a message gets the fixed fallback text; the trailing 1 is
                // passed unchanged.
                UpdateInstaller.complete$default(updateInstaller2, false, message == null ? "安装包验证失败" : message, 1);
                return;
            case 17:
                ChannelHandler channelHandler = (ChannelHandler) this.target;
                // The value is forwarded only while primary holds a sink; with no sink it is
                // dropped.
                ChannelEventSink scanCallback = (ChannelEventSink) channelHandler.primary;
                if (scanCallback != null) {
                    scanCallback.success((Serializable) this.payload);
                    return;
                }
                return;
            case 18:
                ChannelHandler channelHandler2 = (ChannelHandler) this.target;
                String str3 = (String) this.payload;
                ChannelEventSink scanCallback2 = (ChannelEventSink) channelHandler2.primary;
                if (scanCallback2 != null) {
                    ChannelTriple holder = scanCallback2.stream;
                    // Only report while this callback is still the current, unfinished one
                    if (!scanCallback2.ended.get() && ((AtomicReference) holder.second).get() == scanCallback2) {
                        // The error is built by innerHolder.third.encodeError with code
                        // MOBILE_SCANNER_BARCODE_ERROR and the payload string as message, then
                        // passed with innerHolder.second to innerHolder.first.send.
                        ChannelTriple innerHolder = (ChannelTriple) holder.third;
                        ((BinaryMessenger) innerHolder.first).send((String) innerHolder.second, ((JsonMethodCodec) innerHolder.third).encodeError("MOBILE_SCANNER_BARCODE_ERROR", str3, null));
                        return;
                    }
                    return;
                }
                return;
            case 19:
                Future future = (Future) this.target;
                Callable callable = (Callable) this.payload;
                try {
                    // Normal completion does nothing; any exception from get(), such as a failed,
                    // cancelled or interrupted wait, runs callable.call().
                    future.get();
                    return;
                } catch (Exception ex2) {
                    callable.call();
                    return;
                }
            case 20:
                ScannerPlugin scanner = (ScannerPlugin) this.target;
                List list = (List) this.payload;
                ChannelResult barcodeResult = scanner.analyzerResult;
                if (barcodeResult != null) {
                    barcodeResult.success(MapBuilder.mapOf(new KeyValue("name", "barcode"), new KeyValue("data", list)));
                }
                // analyzerResult is cleared after sending, so each request gets at most one reply;
                // if case 20 runs first, a later case 21 finds it null and sends nothing.
                scanner.analyzerResult = null;
                return;
            case 21:
                ScannerPlugin scanner2 = (ScannerPlugin) this.target;
                String str4 = (String) this.payload;
                ChannelResult errorResult = scanner2.analyzerResult;
                if (errorResult != null) {
                    errorResult.error("MOBILE_SCANNER_BARCODE_ERROR", str4, null);
                }
                scanner2.analyzerResult = null;
                return;
            case 22:
                ChannelResult startResult = (ChannelResult) this.target;
                ScannerStartParameters parameters = (ScannerStartParameters) this.payload;
                // Builds a nested map where size holds width and height; for example 1280 and 720
                // give size {width: 1280, height: 720}, and every other field maps to one
                // key.
                startResult.success(MapBuilder.mapOf(new KeyValue("textureId", parameters.textureId), new KeyValue("size", MapBuilder.mapOf(new KeyValue("width", parameters.width), new KeyValue("height", parameters.height))), new KeyValue("naturalDeviceOrientation", parameters.naturalDeviceOrientation), new KeyValue("handlesCropAndRotation", parameters.handlesCropAndRotation), new KeyValue("sensorOrientation", parameters.sensorOrientation), new KeyValue("currentTorchState", parameters.currentTorchState), new KeyValue("numberOfCameras", parameters.numberOfCameras), new KeyValue("cameraDirection", parameters.cameraDirection)));
                return;
            case 23:
                CaptureCallbackWrapper captureCallback = (CaptureCallbackWrapper) this.target;
                CameraCaptureSession session = (CameraCaptureSession) this.payload;
                // -1 is passed as the sequence id, since no real sequence is tied to this abort.
                captureCallback.wrappedCallback.onCaptureSequenceAborted(session, -1);
                return;
            case 24:
                ((c1_2) this.target).i((d1_2) this.payload);
                return;
            case 25:
                ((Surface) this.target).release();
                ((SurfaceTexture) this.payload).release();
                return;
            case 26:
                SequentialCameraExecutor executor = (SequentialCameraExecutor) this.target;
                Runnable runnable = (Runnable) this.payload;
                ThreadLocal threadLocal = executor.runningTaskFlag;
                threadLocal.set(Boolean.TRUE);
                try {
                    runnable.run();
                    return;
                } finally {
                    // Removing the flag in finally keeps it from leaking to later tasks run on the
                    // same thread, even if the runnable throws.
                    threadLocal.remove();
                }
            case 27:
                DefaultSurfaceProcessor processor = (DefaultSurfaceProcessor) this.target;
                SurfaceOutputImpl output = (SurfaceOutputImpl) this.payload;
                // The output supplies its surface using the GL executor and a callback; it is
                // registered with the renderer and stored in outputSurfaces under the output so it
                // can be found later.
                Surface outputSurface = output.getSurface(processor.glExecutor, new OutputCloseListener(1, processor, output));
                processor.glRenderer.registerOutputSurface(outputSurface);
                processor.outputSurfaces.put(output, outputSurface);
                return;
            case 28:
                DefaultSurfaceProcessor processor2 = (DefaultSurfaceProcessor) this.target;
                SurfaceRequest surfaceRequest = (SurfaceRequest) this.payload;
                processor2.inputSurfaceCount++;
                OpenGlRenderer renderer = processor2.glRenderer;
                GlUtils.checkInitializedOrThrow(renderer.initialized, true);
                GlUtils.checkGlThreadOrThrow(renderer.glThread);
                // The texture is bound to the renderer's external texture and sized to the
                // request's resolution, so produced frames match the requested size.
                SurfaceTexture surfaceTexture = new SurfaceTexture(renderer.externalTextureId);
                surfaceTexture.setDefaultBufferSize(surfaceRequest.resolution.getWidth(), surfaceRequest.resolution.getHeight());
                Surface surface = new Surface(surfaceTexture);
                HandlerExecutor executor2 = processor2.glExecutor;
                TransformationInfoListener listener = new TransformationInfoListener(3, processor2, surfaceRequest);
                TransformationInfo transformationInfo;
                // Setting the listener and executor and reading the transformation info happen under
                // one lock, so the value read belongs to the same state the listener now observes.
                synchronized (surfaceRequest.lock) {
                    surfaceRequest.transformationInfoListener = listener;
                    surfaceRequest.transformationInfoExecutor = executor2;
                    transformationInfo = surfaceRequest.transformationInfo;
                }
                // Deliver an already known value to the newly set listener
                if (transformationInfo != null) {
                    executor2.execute(new TransformationInfoTask(listener, transformationInfo, 0));
                }
                // The surface is handed to the request with a callback that holds the texture and
                // surface, so both are available when the request finishes with them.
                surfaceRequest.provideSurface(surface, processor2.glExecutor, new InputSurfaceReleaser(processor2, surfaceRequest, surfaceTexture, surface));
                // Frame callbacks are registered last, after the surface has been handed over, and
                // arrive on the GL handler.
                surfaceTexture.setOnFrameAvailableListener(processor2, processor2.glHandler);
                return;
            default:
                // Reached for any kind outside 0 to 28; the consumer is read from the
                // AtomicReference when the task runs, not when it was built.
                SurfaceOutputImpl output2 = (SurfaceOutputImpl) this.target;
                ((Consumer) ((AtomicReference) this.payload).get()).accept(new SurfaceOutputEvent(output2));
                return;
        }
    }
}
