/*
 * Routes many unrelated callbacks through one class: each instance holds a kind number and a
 * target object, and every interface method casts target to the type its branch for that kind
 * expects. The branches cover camera shutdown and deinit futures, selecting settled camera frames,
 * barcode scanning of analysis frames, method-channel commands for a file service, a file store
 * and an installer, zoom, key events and failure messages. Instances chain into each other:
 * shutdown builds a kind-2 handler for the repository's deinit future, and scanning builds a
 * kind-7 handler as its success listener. A kind with no branch of its own in a method falls to
 * that method's default cast.
 */
package app.bridge;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.Image;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.RecordsQuery;
import androidx.lifecycle.ThrottleReset;

import camera.AeState;
import camera.AfState;
import camera.AwbState;
import camera.CameraCallback;
import camera.CameraControlImpl;
import camera.CameraControls;
import camera.CameraHandle;
import camera.CameraRepository;
import camera.CaptureMetadata;
import camera.ImageReader;
import camera.TaskRunnable;

import camerafutures.AsyncTransform;
import camerafutures.CompletedFutures;

import camerax.CameraXShutdown;
import camerax.EncodedImage;
import camerax.ImageAnalyzerHolder;
import camerax.ImageInfo;
import camerax.ImageProxy;
import camerax.RotationMonitor;

import capture.CaptureImageInfo;

import common.DebugLog;

import collections.Lists;
import collect.SetFactory;

import com.ralvanex.swiftbridge.DriveService;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.ZoomSuggestionOptions;
import com.google.mlkit.vision.common.InputImage;

import compat.FileUris;
import compat.ServiceStarter;

import concurrent.PendingResult;

import coroutines.ChannelOwner;

import app.tasks.DispatchTask;

import function.Transform;

import functions.MessageCallback;

import futures.FutureCompleter;
import futures.FutureResolver;

import app.bridge2.FileJob;
import app.bridge2.FileStore;
import app.bridge2.FinderController;
import app.bridge2.SessionResultReceiver;
import app.bridge2.UpdateInstaller;

import input.KeyEventResponder;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import jobs.ShutdownCallback;

import messaging.CallHandler;
import messaging.ResultCallback;

import method.MethodCall;
import messaging.ChannelResult;
import methodchannel.ImageQueue;

import lang.CompletionFlag;
import lang.ObjectUtils;

import org.json.JSONException;
import org.json.JSONObject;

import checks.Preconditions;

import provider.BoundCamera;

import refs.ObjectRef;

import scanner.NoCameraException;
import scanner.ResultForwarder;
import scanner.ScanErrorCallback;
import scanner.ScanFailureListener;
import scanner.ScanSuccessHandler;
import scanner.ScannerController;
import scanner.ScannerPlugin;

import scanoptions.DetectionSpeed;

import tasks.CompleteListener;
import tasks.FailureListener;
import tasks.MainExecutors;
import tasks.PendingTask;
import tasks.PendingTaskImpl;
import tasks.SuccessListener;

import util.BitmapUtil;
import util.CameraXExecutors;
import util.FutureChains;
import util.InputImageUtil;

@SuppressWarnings("all")
public final class TaskHandler implements FutureResolver, ResultCallback, CameraCallback, CallHandler, FailureListener,
        SuccessListener, CompleteListener, ZoomSuggestionOptions.ZoomCallback, AsyncTransform, Transform {
    // Selects which of the behaviours below this instance performs.
    public final int kind;
    /**
     * The receiver of every behaviour; its runtime type must match the cast in the branch the kind
     * selects, otherwise the callback throws ClassCastException.
     */
    public final Object target;

    /**
     * Neither argument is checked here, so a wrong pairing of kind and target surfaces only on the
     * first cast inside a callback.
     */
    public TaskHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Runs the setup step of a completer-based future: each branch arranges for the completer to
     * be finished later and returns a descriptive string. Kind 0 hands it to the channel owner's
     * completion hook, kind 2 parks it in the repository, and every other kind performs the full
     * CameraX shutdown before the completer is passed on.
     */
    @Override
    public Object execute(FutureCompleter completer) {
        switch (this.kind) {
            case 0:
                ((ChannelOwner) this.target).invokeOnCompletion(new FutureFunction(0, completer));
                return "Job.asListenableFuture";
            case 2:
                CameraRepository cameraRepository = (CameraRepository) this.target;
                // The completer is stored under the repository lock, the same lock the shutdown
                // branch holds while it reads and sets deinitFuture.
                synchronized (cameraRepository.lock) {
                    cameraRepository.deinitCompleter = completer;
                }
                return "CameraRepository-deinit";
            default:
                CameraXShutdown cameraXShutdown = (CameraXShutdown) this.target;
                // The controller is shut down first, before the rotation monitor and the cameras
                // are torn down.
                cameraXShutdown.controller.shutdown();
                // Only a rotation monitor that is already initialized is disabled; otherwise this
                // step is skipped entirely.
                if (cameraXShutdown.rotationMonitor.isInitialized()) {
                    RotationMonitor rotationMonitor = (RotationMonitor) cameraXShutdown.rotationMonitor.getValue();
                    synchronized (rotationMonitor.lock) {
                        // Disabling the listener, clearing listeners and resetting rotation to -1
                        // all happen under the monitor's lock, so no other locked access sees a
                        // half-reset monitor.
                        rotationMonitor.orientationListener.disable();
                        rotationMonitor.listeners.clear();
                        rotationMonitor.rotation = -1;
                    }
                }
                CameraRepository cameraRepository2 = cameraXShutdown.cameraRepository;
                PendingResult deinitFuture;
                synchronized (cameraRepository2.lock) {
                    // An existing deinitFuture is always reused, so repeated shutdowns share one
                    // deinit. With no cameras, the stored future or an already-completed one is
                    // used; with cameras, a new future is created only when none is stored.
                    deinitFuture = cameraRepository2.deinitFuture;
                    if (cameraRepository2.cameras.isEmpty()) {
                        if (deinitFuture == null) {
                            deinitFuture = CompletedFutures.EMPTY;
                        }
                    } else {
                        if (deinitFuture == null) {
                            deinitFuture = FutureChains.getFuture(new TaskHandler(2, cameraRepository2));
                            cameraRepository2.deinitFuture = deinitFuture;
                        }
                        // Cameras are copied into releasingCameras before release so they stay
                        // tracked after the map is cleared; each release gets a kind-4
                        // DispatchTask listener that runs on CameraXExecutors.directExecutor().
                        cameraRepository2.releasingCameras.addAll(cameraRepository2.cameras.values());
                        for (CameraHandle camera : (Collection<CameraHandle>) cameraRepository2.cameras.values()) {
                            camera.release().addListener(new DispatchTask(4, cameraRepository2, camera),
                                    CameraXExecutors.directExecutor());
                        }
                        // Clearing inside the lock means a later shutdown finds an empty map and
                        // takes the stored deinitFuture instead of releasing the same cameras
                        // again.
                        cameraRepository2.cameras.clear();
                    }
                }
                // The outer completer goes to a ShutdownCallback that is queued on the shutdown
                // object's executor for when deinitFuture completes.
                deinitFuture.addListener(new ShutdownCallback(5, cameraXShutdown, completer), cameraXShutdown.executor);
                return "CameraX shutdownInternal";
        }
    }

    @Override
    public void onResult(Object obj) {
        // Kind 7 is the barcode success path built in analyze; every other kind forwards the value
        // through a ResultForwarder.
        switch (this.kind) {
            case 7:
                ((ScanSuccessHandler) this.target).invoke(obj);
                return;
            default:
                ((ResultForwarder) this.target).invoke(obj);
                return;
        }
    }

    @Override
    public PendingResult apply(Object obj) {
        // Adapts the target FutureFunction to AsyncTransform; the cast throws if the function
        // returns anything other than a PendingResult.
        return (PendingResult) ((FutureFunction) this.target).invoke(obj);
    }

    @Override
    public void onImageAvailable(ImageReader imageReader) {
        // Kind 3 keeps only frames that are focused and have converged exposure and white balance;
        // every other kind counts one pending frame and hands the reader to the analyzer holder.
        switch (this.kind) {
            case 3:
                FrameCollector frameCollector = (FrameCollector) this.target;
                // getClass() throws NullPointerException on a null reader before any image is
                // acquired.
                imageReader.getClass();
                try {
                    ImageInfo imageInfo = null;
                    ImageInfo acquireLatestImage = imageReader.acquireLatestImage();
                    // A null latest image leaves the queue unchanged and the method returns.
                    if (acquireLatestImage != null) {
                        ImageQueue imageQueue = frameCollector.queue;
                        imageQueue.getClass();
                        EncodedImage encodedImage = acquireLatestImage.getInfo();
                        // Metadata exists only when the image info is a CaptureImageInfo; a frame
                        // without it is treated as unfocused.
                        CaptureMetadata metadata = encodedImage instanceof CaptureImageInfo
                                ? ((CaptureImageInfo) encodedImage).captureResult : null;
                        // A frame whose autofocus state is neither LOCKED_FOCUSED nor
                        // PASSIVE_FOCUSED is closed at once, so its buffer is handed back to the
                        // reader.
                        if (metadata == null || !(metadata.getAfState() == AfState.LOCKED_FOCUSED
                                || metadata.getAfState() == AfState.PASSIVE_FOCUSED)) {
                            acquireLatestImage.close();
                            return;
                        }
                        // Exposure and white balance must both be CONVERGED; a focused frame that
                        // is still adjusting either one is closed and dropped as well.
                        if (metadata.getAeState() != AeState.CONVERGED || metadata.getAwbState() != AwbState.CONVERGED) {
                            acquireLatestImage.close();
                            return;
                        }
                        // Keep at most three focused frames; the oldest one is evicted.
                        synchronized (imageQueue.lock) {
                            // New frames enter at the head with addFirst, so removeOldest takes
                            // from the other end; the evicted frame is kept in imageInfo and
                            // handled after the lock is released.
                            if (((ArrayDeque) imageQueue.images).size() >= 3) {
                                imageInfo = (ImageInfo) imageQueue.removeOldest();
                            }
                            ((ArrayDeque) imageQueue.images).addFirst(acquireLatestImage);
                        }
                        if (imageInfo == null) {
                            return;
                        }
                        imageInfo.close();
                        return;
                    }
                    return;
                } catch (IllegalStateException unused) {
                    if (DebugLog.isLoggable("CXCP")) {
                        Log.e("CXCP", "Failed to acquire latest image");
                        return;
                    }
                    return;
                }
            default:
                ImageAnalyzerHolder imageAnalyzerHolder = (ImageAnalyzerHolder) this.target;
                // pendingCount is raised under the holder's lock before processNextImage runs, so
                // the count already includes this frame when processing starts.
                synchronized (imageAnalyzerHolder.lock) {
                    imageAnalyzerHolder.pendingCount++;
                }
                imageAnalyzerHolder.processNextImage(imageReader);
                return;
        }
    }

    public void analyze(ImageProxy imageProxy) {
        switch (this.kind) {
            // Kind 8 runs one barcode pass per frame; every exit path closes the proxy, either
            // directly or through ScannerController.closeImage with the shared flag and bitmap ref.
            // Every other kind delegates to the wrapped TaskHandler.
            case 8:
                EncodedImage encodedImage = imageProxy.info;
                ScannerController scannerController = (ScannerController) this.target;
                Image image = imageProxy.delegate.getImage();
                // A proxy with no underlying media Image cannot be scanned and is closed
                // immediately.
                if (image == null) {
                    imageProxy.close();
                    return;
                }
                DetectionSpeed detectionSpeed = scannerController.detectionSpeed;
                ScanErrorCallback errorCallback = scannerController.errorCallback;
                // Only NORMAL detection speed throttles: a frame arriving while throttled is
                // closed unscanned, and other speeds never check the flag here.
                if (detectionSpeed == DetectionSpeed.NORMAL && scannerController.throttled) {
                    imageProxy.close();
                    return;
                }
                if (detectionSpeed == DetectionSpeed.NORMAL) {
                    // The flag is set here, and a ThrottleReset for this controller is posted to
                    // the main looper to run after throttleDelay milliseconds.
                    scannerController.throttled = true;
                    new Handler(Looper.getMainLooper()).postDelayed(new ThrottleReset(7, scannerController),
                            scannerController.throttleDelay);
                }
                // bitmapRef holds the converted bitmap on the bitmap path, and the closed flag is
                // shared with every close path; both go to closeImage and to the listeners below.
                ObjectRef bitmapRef = new ObjectRef();
                AtomicBoolean closed = new AtomicBoolean(false);
                InputImage inputImage;
                try {
                    // Bitmap path: the proxy becomes a Bitmap and is converted, and the
                    // intermediate bitmap is recycled in finally even when conversion throws; the
                    // converted result stays in bitmapRef.value for InputImage.fromBitmap.
                    if (scannerController.useBitmapInput) {
                        Bitmap bitmap = BitmapUtil.toBitmap(imageProxy);
                        try {
                            bitmapRef.value = InputImageUtil.convert(bitmap);
                        } finally {
                            bitmap.recycle();
                        }
                        inputImage = InputImage.fromBitmap((Bitmap) bitmapRef.value,
                                encodedImage.getRotationDegrees());
                    } else {
                        // Otherwise the media Image goes straight to the controller's converter
                        // together with the frame's rotation.
                        inputImage = (InputImage) scannerController.imageConverter.toInputImage(image,
                                encodedImage.getRotationDegrees());
                    }
                } catch (Exception e10) {
                    // A conversion failure closes the frame and reports the localized message, or
                    // toString() when that is null, to errorCallback.
                    ScannerController.closeImage(closed, bitmapRef, imageProxy);
                    String message = e10.getLocalizedMessage();
                    if (message == null) {
                        message = e10.toString();
                    }
                    errorCallback.invoke(message);
                    return;
                }
                // getClass() throws NullPointerException if the converter returned null.
                inputImage.getClass();
                BarcodeScanner barcodeScanner = scannerController.barcodeScanner;
                // Without a scanner the frame is closed and no error is reported.
                if (barcodeScanner == null) {
                    ScannerController.closeImage(closed, bitmapRef, imageProxy);
                    return;
                }
                try {
                    // The frame is not closed here; success goes to a kind-7 handler wrapping
                    // ScanSuccessHandler, failure to ScanFailureListener, and cancellation to
                    // closeImage, all on the main-thread executor.
                    PendingTask pendingTask = barcodeScanner.process(inputImage);
                    TaskHandler taskHandler = new TaskHandler(7,
                            new ScanSuccessHandler(scannerController, imageProxy, inputImage, closed, bitmapRef));
                    PendingTaskImpl pendingTaskImpl = (PendingTaskImpl) pendingTask;
                    pendingTaskImpl.getClass();
                    Executor executor = MainExecutors.MAIN_THREAD;
                    pendingTaskImpl.addSuccessListener(executor, taskHandler);
                    pendingTaskImpl.addFailureListener(executor,
                            new ScanFailureListener(scannerController, closed, bitmapRef, imageProxy));
                    pendingTaskImpl.addCanceledListener(executor,
                            () -> ScannerController.closeImage(closed, bitmapRef, imageProxy));
                    return;
                } catch (Exception e11) {
                    // If process or the listener registration throws, the frame is closed and the
                    // error reported exactly as for a conversion failure.
                    ScannerController.closeImage(closed, bitmapRef, imageProxy);
                    String message2 = e11.getLocalizedMessage();
                    if (message2 == null) {
                        message2 = e11.toString();
                    }
                    errorCallback.invoke(message2);
                    return;
                }
            default:
                ((TaskHandler) this.target).analyze(imageProxy);
                return;
        }
    }

    @Override
    public void onMethodCall(MethodCall methodCall, ChannelResult result) throws PackageManager.NameNotFoundException {
        Object obj = this.target;
        // Kind 4 drives DriveService, kind 5 serves the file store's commands, and every other
        // kind handles install for the updater.
        switch (this.kind) {
            case 4:
                FinderController finderController = (FinderController) obj;
                methodCall.getClass();
                // Only start and stop are accepted; any other method name is answered with
                // notImplemented.
                if (!SetFactory.setOf(new String[]{"start", "stop"}).contains(methodCall.method)) {
                    result.notImplemented();
                    return;
                }
                Handler handler = finderController.handler;
                Context context = finderController.context;
                // The intent's action is the method name itself, and the visible flag is sent with
                // both start and stop.
                Intent putExtra = new Intent(context, (Class<?>) DriveService.class).setAction((String) methodCall.method).putExtra("visible", finderController.visible);
                putExtra.getClass();
                if (((String) methodCall.method).equals("start")) {
                    // For start, owner, pin, token and host are copied as string extras even when
                    // null. port is required and stored as an int, so an argument of 8080.0
                    // becomes 8080; writable is true only when the argument equals Boolean.TRUE.
                    for (String str : (List<String>) Lists.listOf(new String[]{"owner", "pin", "token", "host"})) {
                        putExtra.putExtra(str, (String) methodCall.argument(str));
                    }
                    Object port = methodCall.argument("port");
                    if (port == null) {
                        // A missing port throws IllegalArgumentException from Preconditions.fail
                        // before the service is started.
                        Preconditions.fail("Required value was null.");
                        return;
                    }
                    putExtra.putExtra("port", ((Number) port).intValue());
                    putExtra.putExtra("writable", ObjectUtils.areEqual(methodCall.argument("writable"), Boolean.TRUE));
                }
                // The same flag, timeout task and result go into a SessionResultReceiver sent as
                // the reply extra, so both the service's reply and the timeout task can reach
                // result.
                CompletionFlag flag = new CompletionFlag();
                DispatchTask dispatchTask = new DispatchTask(12, flag, result);
                putExtra.putExtra("reply", new SessionResultReceiver(flag, finderController, dispatchTask, result, handler));
                try {
                    // stop first tries a plain startService; on IllegalStateException it retries
                    // with promote set, as a foreground service on API 26 and up. start always
                    // goes foreground on API 26 and up.
                    if (((String) methodCall.method).equals("stop")) {
                        try {
                            context.startService(putExtra);
                        } catch (IllegalStateException unused) {
                            Intent putExtra2 = putExtra.putExtra("promote", true);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                ServiceStarter.startForegroundService(context, putExtra2);
                            } else {
                                context.startService(putExtra2);
                            }
                        }
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        ServiceStarter.startForegroundService(context, putExtra);
                    } else {
                        context.startService(putExtra);
                    }
                    // Once the service has started, dispatchTask is scheduled on the controller's
                    // handler 15000 ms later.
                    handler.postDelayed(dispatchTask, 15000L);
                    return;
                } catch (RuntimeException unused2) {
                    // Any runtime failure while starting the service is reported with error code
                    // service and a fixed message.
                    result.error("service", "\u65e0\u6cd5\u542f\u52a8\u540e\u53f0\u6587\u4ef6\u670d\u52a1", null);
                    return;
                }
            case 5:
                FileStore fileStore = (FileStore) obj;
                Activity activity = fileStore.activity;
                Executor executor2 = fileStore.executor;
                methodCall.getClass();
                // Dispatch is on the method name's hashCode, confirmed with equals because
                // distinct strings can share a hash; a mismatch breaks out to notImplemented.
                switch (((String) methodCall.method).hashCode()) {
                    case -1759683320:
                        if (!((String) methodCall.method).equals("rememberSource")) {
                            break;
                        } else {
                            // rememberSource, publish and share run on the store's executor as
                            // FileJob modes 0, 2 and 1 wrapped in TaskRunnable with result, so
                            // this call returns before the work ends.
                            FileJob fileAction = new FileJob(methodCall, fileStore, 0);
                            executor2.execute(new TaskRunnable(fileAction, fileStore, result, 2));
                            return;
                        }
                    case -235365105:
                        if (!((String) methodCall.method).equals("publish")) {
                            break;
                        } else {
                            FileJob fileAction2 = new FileJob(methodCall, fileStore, 2);
                            executor2.execute(new TaskRunnable(fileAction2, fileStore, result, 2));
                            return;
                        }
                    case 3417674:
                        if (!((String) methodCall.method).equals("open")) {
                            break;
                        } else {
                            try {
                                // open runs on the calling thread. The id is required and must
                                // match idPattern; either failure throws IllegalArgumentException,
                                // which the catch below reports as OPEN with its message.
                                Object id = methodCall.argument("id");
                                if (id == null) {
                                    throw new IllegalArgumentException("Required value was null.");
                                }
                                String str2 = (String) id;
                                if (!fileStore.idPattern.matches(str2)) {
                                    throw new IllegalArgumentException("Failed requirement.");
                                }
                                String path;
                                // Outgoing ids are looked up only in sentPrefs; incoming ids
                                // try receivedPrefs and then fall back to the caller's path
                                // argument. No path at all is an error.
                                if (ObjectUtils.areEqual(methodCall.argument("outgoing"), Boolean.TRUE)) {
                                    path = fileStore.sentPrefs.getString(str2, null);
                                } else {
                                    path = fileStore.receivedPrefs.getString(str2, null);
                                    if (path == null) {
                                        path = (String) methodCall.argument("path");
                                    }
                                }
                                if (path == null) {
                                    throw new IllegalArgumentException("\u672a\u627e\u5230\u539f\u6587\u4ef6\u7684\u4f4d\u7f6e");
                                }
                                Uri parse = Uri.parse(path);
                                // Any scheme other than content is treated as a file: the URI's
                                // path, or the raw string when it has none, is made canonical,
                                // must be an existing regular file, and is then replaced by a
                                // FileUris URI under the package name plus .open-files. content
                                // URIs pass through with file left null.
                                File file = ObjectUtils.areEqual(parse.getScheme(), "content") ^ true ? new File(parse.getPath() != null ? parse.getPath() : path).getCanonicalFile() : null;
                                if (file != null) {
                                    if (!file.isFile()) {
                                        throw new IllegalStateException("\u539f\u6587\u4ef6\u5df2\u79fb\u9664");
                                    }
                                    parse = FileUris.getUriForFile(activity, activity.getPackageName() + ".open-files", file);
                                }
                                // The MIME type comes from the content resolver; when it is
                                // unknown it is guessed from the file name, else the URI's last
                                // segment, else an empty name.
                                String type = fileStore.resolver.getType(parse);
                                if (type == null) {
                                    String name = file != null ? file.getName() : null;
                                    if (name == null && (name = parse.getLastPathSegment()) == null) {
                                        name = "";
                                    }
                                    type = FileStore.mimeTypeOf(name);
                                }
                                Intent intent = new Intent("android.intent.action.VIEW");
                                intent.setDataAndType(parse, type);
                                // Intent.FLAG_GRANT_READ_URI_PERMISSION lets the
                                // chosen viewer read the URI; chooseApp equal to TRUE wraps the
                                // intent in a chooser.
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                if (ObjectUtils.areEqual(methodCall.argument("chooseApp"), Boolean.TRUE)) {
                                    intent = Intent.createChooser(intent, "\u9009\u62e9\u5e94\u7528\u6253\u5f00");
                                }
                                activity.startActivity(intent);
                                result.success(null);
                                return;
                            } catch (ActivityNotFoundException unused3) {
                                // A missing handler app gets its own OPEN message; any other
                                // exception reports its message, or a fixed default when that is
                                // null.
                                result.error("OPEN", "\u624b\u673a\u4e0a\u6ca1\u6709\u53ef\u4ee5\u6253\u5f00\u6b64\u6587\u4ef6\u7684\u5e94\u7528", null);
                                return;
                            } catch (Exception e10) {
                                String message3 = e10.getMessage();
                                if (message3 == null) {
                                    message3 = "\u65e0\u6cd5\u6253\u5f00\u8be5\u6587\u4ef6";
                                }
                                result.error("OPEN", message3, null);
                                return;
                            }
                        }
                    case 109400031:
                        if (!((String) methodCall.method).equals("share")) {
                            break;
                        } else {
                            FileJob fileAction3 = new FileJob(methodCall, fileStore, 1);
                            executor2.execute(new TaskRunnable(fileAction3, fileStore, result, 2));
                            return;
                        }
                    case 213230390:
                        if (!((String) methodCall.method).equals("releasePage")) {
                            break;
                        } else {
                            try {
                                // releasePage opens a fixed web address in a browser; any failure
                                // is reported as BROWSER.
                                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://downloads.example/releases")));
                                result.success(null);
                                return;
                            } catch (Exception unused4) {
                                result.error("BROWSER", "\u65e0\u6cd5\u6253\u5f00\u6d4f\u89c8\u5668", null);
                                return;
                            }
                        }
                    case 351608024:
                        if (!((String) methodCall.method).equals("version")) {
                            break;
                        } else {
                            // version returns this package's versionName; NameNotFoundException is
                            // declared by the method, not caught here.
                            result.success(activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName);
                            return;
                        }
                    case 1082596930:
                        if (!((String) methodCall.method).equals("records")) {
                            break;
                        } else {
                            // records runs a RecordsQuery of kind 7 on the store's executor,
                            // wrapped like the file actions above.
                            RecordsQuery recordsQuery = new RecordsQuery(7, fileStore);
                            executor2.execute(new TaskRunnable(recordsQuery, fileStore, result, 2));
                            return;
                        }
                    case 1901043637:
                        if (!((String) methodCall.method).equals("location")) {
                            break;
                        } else {
                            // location answers with one of two fixed labels, chosen by whether the
                            // device runs API 29 or later.
                            result.success(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? "\u4e0b\u8f7d / SwiftBridge" : "\u5e94\u7528\u6536\u4ef6\u7bb1 / SwiftBridge");
                            return;
                        }
                }
                // Reached when no case matched, including a name whose hash matched a case but
                // whose text did not.
                result.notImplemented();
                return;
            default:
                UpdateInstaller updateInstaller = (UpdateInstaller) obj;
                methodCall.getClass();
                // Only install is handled; a second install while pendingResult is set is rejected
                // with UPDATE.
                if (!((String) methodCall.method).equals("install")) {
                    result.notImplemented();
                    return;
                }
                if (updateInstaller.pendingResult != null) {
                    result.error("UPDATE", "\u5b89\u88c5\u5904\u7406\u6b63\u5728\u8fdb\u884c\u4e2d", null);
                    return;
                }
                // version may be null and is passed on unchanged; pendingResult is stored before
                // the kind-15 DispatchTask starts on a new thread.
                String versionName = methodCall.argument("version");
                updateInstaller.pendingResult = result;
                new Thread(new DispatchTask(15, updateInstaller, versionName)).start();
                return;
        }
    }

    /**
     * Ignores the finished task and closes the target BarcodeScanner.
     */
    @Override
    public void onComplete(PendingTask pendingTask) {
        ((BarcodeScanner) this.target).close();
    }

    @Override
    public void onFailure(Exception exc) {
        MessageCallback messageCallback = (MessageCallback) this.target;
        // A null localized message falls back to toString(), so an exception without a message
        // reports just its class name.
        String message = exc.getLocalizedMessage();
        if (message == null) {
            message = exc.toString();
        }
        messageCallback.invoke(message);
    }

    @Override // com.google.mlkit.vision.barcode.ZoomSuggestionOptions.ZoomCallback
    public boolean setZoom(float zoom) {
        ScannerPlugin scannerPlugin = (ScannerPlugin) this.target;
        try {
            ScannerController scannerController = scannerPlugin.controller;
            scannerController.getClass();
            double zoomRatio = zoom;
            BoundCamera boundCamera = scannerController.boundCamera;
            if (boundCamera == null) {
                throw new NoCameraException();
            }
            CameraControls cameraControls = boundCamera.getCameraControl();
            if (cameraControls != null) {
                ((CameraControlImpl) cameraControls).setZoomRatio((float) zoomRatio);
            }
            return true;
        } catch (NoCameraException unused) {
            return false;
        }
    }

    @Override
    public void onKeyEventHandled(Object obj) {
        TaskHandler taskHandler = (TaskHandler) this.target;
        boolean z = false;
        if (obj != null) {
            try {
                z = ((JSONObject) obj).getBoolean("handled");
            } catch (JSONException e10) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e10);
            }
        }
        ((KeyEventResponder) taskHandler.target).onKeyEventHandled(z);
    }

    @Override
    public Object transform(Object obj) {
        return (Void) ((VoidFunction) this.target).invoke(obj);
    }
}
