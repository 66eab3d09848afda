/*
 * Exposes a Storage Access Framework document tree as a path-based file source. Every request
 * enters through runFileOperation, which splits the path with splitPath and walks it segment by
 * segment through resolvePath and listChildren. It then reads, lists or stats the entry, or
 * writes, moves, deletes or creates directories through DocumentsContract and the ContentResolver.
 * Directory listings are cached per URI for about 1.2 seconds, and the cache is cleared around
 * every mutating operation; those operations run under a lock on entries and only when the
 * instance was built writable. Three other constructors reuse the same fields for an asset-reading
 * mode, a camera session configuration check and a plugin registry bound to a Flutter engine, with
 * mode recording which layout is in use.
 */
package app.bridge2;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.os.Trace;
import android.provider.DocumentsContract;
import android.util.Log;
import android.util.Range;
import android.view.Surface;

import engine.EngineHost;
import engine.DartExecutor;
import engine.EngineOptions;
import engine.PlatformViewsControllerDelegator;
import engine.RenderingMode;

import lazy.LazyInitializer;
import lazy.LazyValue;

import cameracore.UseCaseSettings;
import cameracore.AttachedSpec;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import common.StabilizationResolver;
import support.Closeables;
import support.StreamCopier;
import support.FileErrors;
import support.Toaster;

import camera.Preview;
import camera.ImageAnalysis;
import camera.ImageCapture;
import camera.UseCaseAttachment;
import camera.FeatureSelectionListener;
import camera.FeatureType;
import camera.GroupableFeature;
import camera.UseCaseType;
import camera.UseCaseTypes;

import activity.ExclusiveActivity;
import activity.ExclusiveAppComponent;

import checks.Preconditions;

import collect.CollectionUtils;
import collect.EmptyItems;
import collect.EmptySet;
import collect.EnumEntriesIterator;
import collect.EnumEntriesList;
import collect.ListUtils;
import collect.EmptyMap;

import lang.ObjectUtils;

import messaging.PlatformViewsChannel;

import plugin.ActivityAware;
import plugin.ActivityPluginBinding;
import plugin.FlutterPlugin;
import plugin.PlatformViewRegistry;
import plugin.PluginBinding;

import profileinstaller.DiagnosticsCallback;
import profileinstaller.ProfileVersion;

import text.Charsets;
import text.StringBuilders;
import text.StringMatcher;
import text.StringSplitter;

import util.CameraXExecutors;
import util.TraceSection;

/**
 * The constructor used sets {@link #mode}, which decides what the other fields hold.
 */
public final class SafFileSystem implements FileSource {
    /**
     * Set once by the constructor: 0 for the document tree, 1 for the plugin registry, 2 for asset
     * reading, 3 for the session configuration; toString branches on it, and every cast elsewhere
     * assumes the matching mode.
     */
    public final int mode;
    /**
     * Mode 0 holds the ContentResolver, mode 1 the plugin map keyed by class, mode 2 the Executor
     * used by dispatchEvent, and mode 3 the effects list.
     */
    public final Object handle;
    /**
     * Mode 0 holds the tree URI that child and document URIs are built against, mode 1 the engine,
     * mode 2 the callback, and mode 3 the frame rate range.
     */
    public final Object root;
    /**
     * In mode 0 this gates put, move, delete and mkdir; in mode 1 it selects
     * reattach-for-config-change notifications; in mode 3 it is set once validation passes.
     */
    public boolean attached;
    /**
     * In mode 0 this is the directory that every put source must lie inside; mode 3 reads it as
     * the required feature set.
     */
    public final Object scope;
    /**
     * In mode 0 this is the listing cache keyed by directory URI; mode 3 reads it as the preferred
     * feature list, and mode 1 holds the binding passed to each plugin's onAttachedToEngine.
     */
    public final Object cache;
    /**
     * In mode 0 this is only a lock for mutating operations; mode 1 maps class to activity-aware
     * plugin, and mode 3 holds the use-case list.
     */
    public final Object entries;
    /**
     * In mode 0 this supplies the root entry that resolvePath starts from; in mode 1 isAttached
     * tests it for null, and releaseAll clears it.
     */
    public Object tree;
    /**
     * In mode 0 this is the query projection; in mode 1 it is the activity binding handed to
     * plugins; in mode 3 it holds the main-thread executor.
     */
    public Object extra;

    public SafFileSystem(ContentResolver contentResolver, Uri uri, File file, boolean writable) {
        this.mode = 0;
        this.handle = contentResolver;
        this.root = uri;
        this.scope = file;
        this.attached = writable;
        this.cache = new ConcurrentHashMap<>();
        this.entries = new Object();
        // The root loader receives this instance, and resolvePath obtains the root entry through
        // tree.getValue() rather than building it here.
        LazyInitializer rootLoader = new LazyInitializer(6, this);
        this.tree = new LazyValue(rootLoader);
        this.extra = new String[]{"document_id", "_display_name", "mime_type", "_size", "last_modified"};
    }

    public SafFileSystem(AssetManager assetManager, Executor executor, DiagnosticsCallback callback, String name, File file) {
        this.mode = 2;
        this.attached = false;
        this.handle = executor;
        this.root = callback;
        this.entries = name;
        this.scope = file;
        int sdk = Build.VERSION.SDK_INT;
        // The byte array depends on the running SDK: 31 and above gets V015_S, 30, 29 and 28 get
        // V010_P, 27 gets V009_O_MR1, 26 gets V005_O, 25 and 24 get V001_N, and anything lower gets null.
        this.cache = sdk >= Build.VERSION_CODES.S ? ProfileVersion.V015_S : sdk != Build.VERSION_CODES.R ? (sdk == Build.VERSION_CODES.Q || sdk == Build.VERSION_CODES.P) ? ProfileVersion.V010_P : sdk != Build.VERSION_CODES.O_MR1 ? (sdk == Build.VERSION_CODES.O ? ProfileVersion.V005_O : (sdk == Build.VERSION_CODES.N_MR1 || sdk == Build.VERSION_CODES.N) ? ProfileVersion.V001_N : null) : ProfileVersion.V009_O_MR1 : ProfileVersion.V010_P;
    }

    public SafFileSystem(ArrayList useCases, List effects) {
        this.mode = 3;
        Range frameRateRange = AttachedSpec.UNSPECIFIED_FPS;
        this.handle = effects;
        this.root = frameRateRange;
        this.scope = EmptySet.INSTANCE;
        this.cache = EmptyItems.INSTANCE;
        // The use cases pass through the same conversion that the duplicate check on preferred
        // features relies on to drop repeats, so a use case given twice is kept once.
        this.entries = CollectionUtils.toList(CollectionUtils.toMutableSet(useCases));
        this.tree = new FeatureSelectionListener(7);
        this.extra = CameraXExecutors.mainThreadExecutor();
        // A target frame rate on an individual use case is rejected only when the session sets its
        // own range, which is any value other than the default.
        if (!this.root.equals(frameRateRange)) {
            Iterator it = ((List) this.entries).iterator();
            while (it.hasNext()) {
                if (((UseCaseAttachment) it.next()).config.containsOption(UseCaseSettings.TARGET_FRAME_RATE)) {
                    Preconditions.fail("Can't set target frame rate on a UseCase (by Preview.Builder.setTargetFrameRate() or VideoCapture.Builder.setTargetFrameRate()) if the frame rate range has already been set in the SessionConfig.");
                    throw null;
                }
            }
        }
        List preferred = (List) this.cache;
        Set required = (Set) this.scope;
        // Feature-group checks run only when some required or preferred feature exists; otherwise
        // the constructor goes straight to setting attached.
        if (!required.isEmpty() || !preferred.isEmpty()) {
            // Collects each required feature's group and removes repeats, so each group is checked
            // once for more than one required value; for example, two required features reporting
            // the same group fail.
            ArrayList groups = new ArrayList(ListUtils.sizeOf(required));
            for (Object feature : required) {
                groups.add(((GroupableFeature) feature).getFeatureType());
            }
            for (FeatureType group : (List<FeatureType>) CollectionUtils.toList(CollectionUtils.toMutableSet(groups))) {
                ArrayList conflicting = new ArrayList();
                for (Object feature : required) {
                    if (((GroupableFeature) feature).getFeatureType() == group) {
                        conflicting.add(feature);
                    }
                }
                if (conflicting.size() > 1) {
                    Preconditions.fail("requiredFeatures has conflicting feature values: " + conflicting);
                    throw null;
                }
            }
            // If dropping duplicates shrinks the list, preferred held a repeat; a list of [A, B,
            // A] yields 2 distinct values against a size of 3 and is rejected.
            if (CollectionUtils.toList(CollectionUtils.toMutableSet(preferred)).size() != preferred.size()) {
                throw new IllegalArgumentException("Duplicate values in preferredFeatures(" + preferred + ")");
            }
            // A feature may be required or preferred but not both, so the overlap of the two
            // collections must be empty.
            Set shared = CollectionUtils.intersect(required, preferred);
            if (!shared.isEmpty()) {
                Preconditions.fail("requiredFeatures and preferredFeatures have duplicate values: " + shared);
                throw null;
            }
            // Each use case must map to a defined feature-group type, and it must not configure
            // any groupable option directly.
            for (UseCaseAttachment useCase : (List<UseCaseAttachment>) this.entries) {
                UseCaseType.Companion.getClass();
                if (UseCaseTypes.getFeatureGroupUseCaseType(useCase) == UseCaseType.UNDEFINED) {
                    throw new IllegalArgumentException(useCase + " is not supported with feature group");
                }
                // Label used in the error message, chosen by use-case class; the VideoCapture case
                // is detected through StabilizationResolver.isVideoCapture instead of instanceof.
                String str = useCase instanceof Preview ? "Preview" : useCase instanceof ImageCapture ? "ImageCapture" : useCase instanceof ImageAnalysis ? "ImageAnalysis" : StabilizationResolver.isVideoCapture(useCase) ? "VideoCapture" : "UseCase";
                EnumEntriesList allFeatures = FeatureType.getEntries();
                EnumEntriesIterator featureIterator = new EnumEntriesIterator(allFeatures);
                // The first feature whose value is already set on the use case.
                FeatureType setFeature;
                // Scans every feature in order and stops at the first one whose option the use
                // case already sets, leaving setFeature null when none is set.
                findFeature:
                while (true) {
                    if (!featureIterator.hasNext()) {
                        setFeature = null;
                        break;
                    }
                    FeatureType feature = (FeatureType) featureIterator.next();
                    UseCaseType.Companion.getClass();
                    switch (feature) {
                        case VIDEO_STABILIZATION:
                            if (useCase.config.containsOption(UseCaseSettings.PREVIEW_STABILIZATION) || useCase.config.containsOption(UseCaseSettings.VIDEO_STABILIZATION)) {
                                setFeature = feature;
                                break findFeature;
                            }
                            break;
                        case IMAGE_FORMAT:
                            if (useCase.config.containsOption(UseCaseSettings.OUTPUT_FORMAT)) {
                                setFeature = feature;
                                break findFeature;
                            }
                            break;
                        case DYNAMIC_RANGE:
                            if (useCase.config.containsOption(UseCaseSettings.DYNAMIC_RANGE)) {
                                setFeature = feature;
                                break findFeature;
                            }
                            break;
                        case RECORDING_QUALITY:
                            // Recording quality counts as set only when the option reads FALSE,
                            // with TRUE used as the default when the option is absent.
                            if (ObjectUtils.equal(useCase.config.retrieveOption(UseCaseSettings.DEFAULT_RECORDING_QUALITY, Boolean.TRUE), Boolean.FALSE)) {
                                setFeature = feature;
                                break findFeature;
                            }
                            break;
                        case FPS_RANGE:
                            if (useCase.config.containsOption(UseCaseSettings.TARGET_FRAME_RATE)) {
                                setFeature = feature;
                                break findFeature;
                            }
                            break;
                        default:
                            Toaster.noBranch();
                            throw null;
                    }
                }
                // The message is assembled from three switches on the same feature: the builder
                // API to avoid, an example need, and the groupable feature to use instead.
                if (setFeature != null) {
                    StringBuilder sb = new StringBuilder("A ");
                    sb.append(setFeature.name());
                    sb.append(" value is set to ");
                    sb.append(str);
                    sb.append(" despite using feature groups. Do not use APIs like ");
                    switch (setFeature) {
                        case VIDEO_STABILIZATION:
                            // Stabilization names a different builder method depending on whether
                            // the use case is a video capture.
                            str = StabilizationResolver.isVideoCapture(useCase) ? str.concat(".Builder.setVideoStabilizationEnabled") : str.concat(".Builder.setPreviewStabilizationEnabled");
                            break;
                        case IMAGE_FORMAT:
                            str = str.concat(".Builder.setOutputFormat");
                            break;
                        case DYNAMIC_RANGE:
                            str = str.concat(".Builder.setDynamicRange");
                            break;
                        case RECORDING_QUALITY:
                            str = "Recorder.Builder.setQualitySelector";
                            break;
                        case FPS_RANGE:
                            str = str.concat(".Builder.setTargetFrameRateRange");
                            break;
                        default:
                            Toaster.noBranch();
                            throw null;
                    }
                    sb.append(str);
                    sb.append(" while using feature groups. If, for example, ");
                    switch (setFeature) {
                        case VIDEO_STABILIZATION:
                            str = "stabilization";
                            break;
                        case IMAGE_FORMAT:
                            str = "JPEG_R output format";
                            break;
                        case DYNAMIC_RANGE:
                            str = "HDR";
                            break;
                        case RECORDING_QUALITY:
                            str = "UHD recording quality";
                            break;
                        case FPS_RANGE:
                            str = "60 FPS";
                            break;
                        default:
                            Toaster.noBranch();
                            throw null;
                    }
                    sb.append(str);
                    sb.append(" is required, instead set ");
                    switch (setFeature) {
                        case VIDEO_STABILIZATION:
                            str = "GroupableFeature.PREVIEW_STABILIZATION";
                            break;
                        case IMAGE_FORMAT:
                            str = "GroupableFeature.IMAGE_ULTRA_HDR";
                            break;
                        case DYNAMIC_RANGE:
                            str = "GroupableFeature.HDR_HLG10";
                            break;
                        case RECORDING_QUALITY:
                            str = "GroupableFeatures.UHD_RECORDING";
                            break;
                        case FPS_RANGE:
                            str = "GroupableFeature.FPS_60";
                            break;
                        default:
                            Toaster.noBranch();
                            throw null;
                    }
                    Preconditions.fail(StringBuilders.appendAndBuild(sb, str, " as either a required or preferred feature."));
                    throw null;
                }
            }
        }
        // Reached only when every check passed, because each failure path throws.
        this.attached = true;
    }

    public SafFileSystem(Context context, EngineHost engine, EngineOptions options) {
        this.mode = 1;
        // handle maps each plugin class to its plugin, which is how addPlugin rejects a second
        // plugin of the same class.
        this.handle = new HashMap();
        this.entries = new HashMap();
        this.attached = false;
        new HashMap();
        new HashMap();
        new HashMap();
        this.root = engine;
        this.scope = options;
        DartExecutor dartExecutor = engine.dartExecutor;
        io.flutter.embedding.engine.renderer.FlutterRenderer renderer = engine.renderer;
        PlatformViewRegistry platformViewRegistry = engine.platformViewsController.registry;
        // The binding built from the context, engine, executor and renderer is the object every
        // plugin receives in onAttachedToEngine.
        this.cache = new PluginBinding(context, engine, dartExecutor, renderer);
    }

    /**
     * Records the activity binding in extra, binds both platform-view controllers to the activity,
     * then notifies every activity-aware plugin.
     */
    public void attachToActivity(ExclusiveActivity activity, androidx.lifecycle.Lifecycle lifecycle) {
        this.tree = activity;
        this.extra = new ActivityPluginBinding(activity, lifecycle);
        Intent intent = activity.getIntent();
        if (intent != null ? intent.getBooleanExtra("enable-software-rendering", false) : false) {
            String rendering = RenderingMode.b;
        } else {
            boolean enabled = ((EngineOptions) this.scope).a;
        }
        EngineHost engine = (EngineHost) this.root;
        PlatformViewsControllerDelegator delegator = engine.platformViewsDelegator;
        io.flutter.embedding.engine.renderer.FlutterRenderer renderer = engine.renderer;
        DartExecutor dartExecutor = engine.dartExecutor;
        io.flutter.plugin.platform.PlatformViewsController platformViews = (io.flutter.plugin.platform.PlatformViewsController) delegator.platformViewsController;
        // Each controller may be bound to only one activity at a time, so a second attach without
        // releaseAll in between raises an AssertionError.
        if (platformViews.context != null) {
            throw new AssertionError("A PlatformViewsController can only be attached to a single output target.\nattach was called while the PlatformViewsController was already attached.");
        }
        platformViews.context = activity;
        platformViews.textureRegistry = renderer;
        platformViews.platformViewsChannel = new PlatformViewsChannel(dartExecutor, 10);
        io.flutter.plugin.platform.PlatformViewsController2 platformViews2 = (io.flutter.plugin.platform.PlatformViewsController2) delegator.platformViewsController2;
        if (platformViews2.context != null) {
            throw new AssertionError("A PlatformViewsController can only be attached to a single output target.\nattach was called while the PlatformViewsController was already attached.");
        }
        platformViews2.context = activity;
        platformViews2.platformViewsChannel = new PlatformViewsChannel(dartExecutor, 9);
        platformViews2.platformViewsChannel.handler = platformViews2.channelHandler;
        platformViews.platformViewsChannel.handler = delegator;
        // While attached is true the plugins get the config-change reattach callback instead of a
        // fresh attach.
        for (ActivityAware plugin : (Collection<ActivityAware>) ((HashMap) this.entries).values()) {
            if (this.attached) {
                plugin.onReattachedToActivityForConfigChanges((ActivityPluginBinding) this.extra);
            } else {
                plugin.onAttachedToActivity((ActivityPluginBinding) this.extra);
            }
        }
        // Clears the flag so the next attach is treated as a fresh attach unless something sets it
        // again.
        this.attached = false;
    }

    /**
     * Does nothing but log when isAttached is false; otherwise each activity-aware plugin is told
     * first, and then releaseAll drops the controller bindings and the activity reference.
     */
    public void detachFromActivity() {
        if (!isAttached()) {
            Log.e("FlutterEngineCxnRegstry", "Attempted to detach plugins from an Activity when no Activity was attached.");
            return;
        }
        // The trace section named here is ended on both the normal and the failing path; an error
        // while ending it is added as suppressed so the original error is the one thrown.
        TraceSection.begin("FlutterEngineConnectionRegistry#detachFromActivity");
        try {
            Iterator it = ((HashMap) this.entries).values().iterator();
            while (it.hasNext()) {
                ((ActivityAware) it.next()).onDetachedFromActivity();
            }
            releaseAll();
        } catch (Throwable thrown) {
            try {
                Trace.endSection();
            } catch (Throwable suppressed) {
                thrown.addSuppressed(suppressed);
            }
            throw thrown;
        }
        Trace.endSection();
    }

    public void detachIfAttached() {
        if (isAttached()) {
            detachFromActivity();
        }
    }

    public boolean isAttached() {
        // Attached means tree is non-null, and releaseAll sets it to null.
        return ((ExclusiveAppComponent) this.tree) != null;
    }

    /**
     * Clears the back-references held by each controller's delegate, releases any surface owned by
     * the second controller, and nulls tree and extra so isAttached becomes false.
     */
    public void releaseAll() {
        EngineHost engine = (EngineHost) this.root;
        io.flutter.plugin.platform.PlatformViewsController platformViews = engine.platformViewsController;
        PlatformViewsChannel delegate = platformViews.platformViewsChannel;
        if (delegate != null) {
            delegate.handler = null;
        }
        platformViews.destroyOverlaySurfaces();
        platformViews.platformViewsChannel = null;
        platformViews.context = null;
        platformViews.textureRegistry = null;
        io.flutter.plugin.platform.PlatformViewsController2 platformViews2 = engine.platformViewsController2;
        PlatformViewsChannel delegate2 = platformViews2.platformViewsChannel;
        if (delegate2 != null) {
            delegate2.handler = null;
        }
        Surface surface = platformViews2.overlaySurface;
        if (surface != null) {
            surface.release();
            platformViews2.overlaySurface = null;
            platformViews2.overlaySurfaceControl = null;
        }
        platformViews2.platformViewsChannel = null;
        platformViews2.context = null;
        this.tree = null;
        this.extra = null;
    }

    /**
     * Only the first plugin of a given class is kept; a later one is logged and ignored, so it
     * never receives onAttachedToEngine.
     */
    public final void addPlugin(FlutterPlugin plugin) {
        TraceSection.begin("FlutterEngineConnectionRegistry#add " + plugin.getClass().getSimpleName());
        try {
            if (((HashMap) this.handle).containsKey(plugin.getClass())) {
                Log.w("FlutterEngineCxnRegstry", "Attempted to register plugin (" + plugin + ") but it was already registered with this FlutterEngine (" + this.root + ").");
            } else {
                plugin.toString();
                ((HashMap) this.handle).put(plugin.getClass(), plugin);
                plugin.onAttachedToEngine((PluginBinding) this.cache);
                if (plugin instanceof ActivityAware) {
                    ActivityAware activityAware = (ActivityAware) plugin;
                    ((HashMap) this.entries).put(plugin.getClass(), activityAware);
                    // A plugin added while an activity is already attached receives
                    // onAttachedToActivity right away, so it does not wait for the next attach.
                    if (isAttached()) {
                        activityAware.onAttachedToActivity((ActivityPluginBinding) this.extra);
                    }
                }
            }
        } catch (Throwable thrown) {
            try {
                Trace.endSection();
            } catch (Throwable suppressed) {
                thrown.addSuppressed(suppressed);
            }
            throw thrown;
        }
        Trace.endSection();
    }

    /**
     * Lists a directory's children with safe, unique names; listings are kept for a short while.
     */
    public final List listChildren(FileEntry fileEntry) throws IOException {
        // Each directory is queried at most once per 1200 ms: if a listing was stored at 5000 ms,
        // a call at 6100 ms returns it, while a call at 6300 ms queries again.
        ConcurrentHashMap<Uri, FileListing> listings = (ConcurrentHashMap<Uri, FileListing>) this.cache;
        boolean isDirectory = fileEntry.directory;
        Uri uri = fileEntry.uri;
        if (isDirectory) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            FileListing fileListing = listings.get(uri);
            if (fileListing != null && elapsedRealtime - fileListing.time < 1200) {
                return fileListing.entries;
            }
            // Children are addressed through the tree URI and the directory's document id, so the
            // query stays within the granted tree.
            Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree((Uri) this.root, DocumentsContract.getDocumentId(uri));
            ContentResolver contentResolver = (ContentResolver) this.handle;
            String[] projection = (String[]) this.extra;
            Cursor query = contentResolver.query(childrenUri, projection, null, null, null);
            // A null cursor means the provider could not answer, and it is reported as an
            // IOException.
            if (query == null) {
                throw new IOException("无法读取手机目录");
            }
            ArrayList arrayList;
            try {
                ArrayList builder = new ArrayList(10);
                while (query.moveToNext()) {
                    FileEntry child = toDocument(query);
                    // Rows whose names fail isSafeName are dropped, so no listed name can contain
                    // a separator or be a dot entry.
                    if (isSafeName(child.name)) {
                        builder.add(child);
                    }
                }
                HashSet names = new HashSet();
                arrayList = new ArrayList();
                ListIterator listIterator = builder.listIterator(0);
                while (true) {
                    if (!listIterator.hasNext()) {
                        break;
                    }
                    Object next = listIterator.next();
                    // Only the first entry with a given name is kept, because resolvePath matches
                    // by name and a second entry with that name could never be reached.
                    if (names.add(((FileEntry) next).name)) {
                        arrayList.add(next);
                    }
                }
            } catch (Throwable thrown) {
                // On error the cursor is closed with the thrown error before rethrowing; on
                // success it is closed after the loop.
                Closeables.closeFinally(query, thrown);
                throw thrown;
            }
            query.close();
            // Once more than 90 directories are cached, the whole cache is dropped, which keeps it
            // bounded without tracking age per entry.
            if (listings.size() > 90) {
                listings.clear();
            }
            listings.put(uri, new FileListing(arrayList, elapsedRealtime));
            return arrayList;
        }
        // Only directories can be listed, and a file entry fails this check.
        Toaster.show("Check failed.");
        return null;
    }

    public final void moveFile(List from, List to) throws IOException {
        // The destination needs at least a final name; the parents are resolved from every segment
        // but the last, and that last segment is the new name.
        if (to.isEmpty()) {
            Preconditions.fail("Failed requirement.");
            return;
        }
        FileEntry source = resolvePath(from);
        FileEntry sourceParent = resolvePath(CollectionUtils.dropLast(from));
        FileEntry targetParent = resolvePath(CollectionUtils.dropLast(to));
        List siblings = listChildren(targetParent);
        // Fails with FileErrors.alreadyExists(name) if the target directory already holds that name, so an existing
        // document is never overwritten by a move.
        if (!siblings.isEmpty()) {
            Iterator it = siblings.iterator();
            while (it.hasNext()) {
                if (((FileEntry) it.next()).name.equals(CollectionUtils.last(to))) {
                    PlatformCompat.noop();
                    throw FileErrors.alreadyExists((String) CollectionUtils.last(to));
                }
            }
        }
        Uri uri = targetParent.uri;
        // Within one directory a move is just a rename, which avoids moveDocument entirely.
        if (sourceParent.uri.equals(uri)) {
            renameTo(source.uri, (String) CollectionUtils.last(to));
            return;
        }
        // moveDocument needs the source parent as well as the new parent, and a null result means
        // the provider refused to move.
        Uri moveDocument = DocumentsContract.moveDocument((ContentResolver) this.handle, source.uri, sourceParent.uri, uri);
        if (moveDocument == null) {
            throw new IOException("此文件夹的提供方不支持移动");
        }
        // A move that also changes the name is done in two steps, and the rename uses the URI
        // returned by the move, not the old one.
        if (!source.name.equals(CollectionUtils.last(to))) {
            renameTo(moveDocument, (String) CollectionUtils.last(to));
        }
    }

    /**
     * Copies the file into a temporary document and renames it into place; an existing document is kept
     * under a backup name until the swap is done.
     */
    public final void writeFile(List segments, String source, long originalSize) throws IOException {
        ContentResolver contentResolver = (ContentResolver) this.handle;
        File canonicalFile = new File(source).getCanonicalFile();
        String canonicalPath = canonicalFile.getPath();
        // The canonical source must lie under the shared directory; the trailing separator keeps a
        // sibling directory whose name merely begins with the same text from matching. The source
        // must also be a regular file whose length equals originalSize, or the call ends in the
        // failed-requirement path.
        if (StringMatcher.startsWith(canonicalPath, ((File) this.scope).getCanonicalPath() + File.separator, false) && canonicalFile.isFile()) {
            if (canonicalFile.length() == originalSize) {
                FileEntry entry = resolvePath(CollectionUtils.dropLast(segments));
                String name = (String) CollectionUtils.last(segments);

                FileEntry targetEntry = null;
                for (FileEntry candidate : (List<FileEntry>) listChildren(entry)) {
                    if (candidate.name.equals(name)) {
                        targetEntry = candidate;
                        break;
                    }
                }

                // Only files are replaced; when the name belongs to a directory, FileErrors.alreadyExists(name) is
                // thrown instead.
                if (targetEntry == null || !targetEntry.directory) {
                    // One random suffix names both the temporary document and any backup, so each
                    // write uses its own pair of names.
                    String tempSuffix = UUID.randomUUID().toString();
                    String tempName = ".swiftbridge-transfer-" + tempSuffix;
                    Uri tempUri = DocumentsContract.createDocument(
                            contentResolver, entry.uri, "application/octet-stream", tempName);
                    if (tempUri == null) {
                        throw new IOException("系统无法创建文件");
                    }

                    Uri backupUri = null;
                    try {
                        // The "wt" mode truncates, so the new document holds only the copied
                        // bytes.
                        OutputStream output = contentResolver.openOutputStream(tempUri, "wt");
                        if (output == null) {
                            throw new IOException("系统无法写入目标文件");
                        }

                        long copiedBytes;
                        try {
                            InputStream input = new FileInputStream(canonicalFile);
                            try {
                                // Copies with a 1048576-byte buffer and returns the byte count,
                                // which is checked against originalSize so that a source changed
                                // during the copy is rejected before anything is renamed.
                                copiedBytes = StreamCopier.copy(input, output, 1048576);
                            } catch (Throwable copyError) {
                                Closeables.closeFinally(input, copyError);
                                throw copyError;
                            }
                            input.close();
                        } catch (Throwable streamError) {
                            Closeables.closeFinally(output, streamError);
                            throw streamError;
                        }
                        output.close();

                        if (copiedBytes != originalSize) {
                            throw new IOException("文件长度发生变化");
                        }

                        // The existing document is moved aside first, because the temporary
                        // document cannot take the final name while that name is in use.
                        if (targetEntry != null) {
                            backupUri = renameTo(targetEntry.uri, ".swiftbridge-backup-" + tempSuffix);
                        }
                        renameTo(tempUri, name);
                    } catch (Throwable thrown) {
                        // Rollback renames the backup to the original name and deletes the
                        // temporary document; errors from either step are captured and discarded
                        // so the original failure is the one rethrown.
                        if (backupUri != null) {
                            try {
                                renameTo(backupUri, name);
                            } catch (Throwable e) {
                            }
                        }
                        try {
                            DocumentsContract.deleteDocument(contentResolver, tempUri);
                        } catch (Throwable e) {
                        }
                        throw thrown;
                    }

                    // The backup is removed only after the new file holds the final name, and a
                    // failed delete is ignored.
                    if (backupUri != null) {
                        try {
                            DocumentsContract.deleteDocument(contentResolver, backupUri);
                        } catch (Throwable e) {
                        }
                    }
                    return;
                } else {
                    throw FileErrors.alreadyExists(name);
                }
            }
        }
        Preconditions.fail("Failed requirement.");
    }

    /**
     * Returns null on any FileNotFoundException; when the message mentions a compressed asset, the
     * root callback's onProfileCompressed() is run first, because such an asset cannot be opened as
     * a file descriptor.
     */
    public final FileInputStream openAssetStream(AssetManager assetManager, String str) throws IOException {
        try {
            return assetManager.openFd(str).createInputStream();
        } catch (FileNotFoundException e) {
            String message = e.getMessage();
            if (message != null && message.contains("compressed")) {
                ((DiagnosticsCallback) this.root).onProfileCompressed();
            }
            return null;
        }
    }

    @Override
    public Serializable runFileOperation(String operation, String path, String destination, long offset, long length, String source) throws IOException {
        // Invalid paths are rejected by splitPath before any operation is chosen.
        List<String> segments = splitPath(path);
        // Each hash is confirmed by equals on the matching literal, so list, read and stat are
        // served here without the lock, and every other name falls through to the locked section.
        int opHash = operation.hashCode();
        if (opHash != 3540564) {
            if (opHash != 3496342) {
                if (opHash == 3322014 && operation.equals("list")) {
                    List<FileEntry> children = listChildren(resolvePath(segments));
                    ArrayList result = new ArrayList(ListUtils.sizeOf(children));
                    Iterator it = children.iterator();
                    while (it.hasNext()) {
                        result.add(((FileEntry) it.next()).toMap());
                    }
                    return result;
                }
            } else if (operation.equals("read")) {
                FileEntry entry = resolvePath(segments);
                // Reads must start at a non-negative offset and ask for 1 to 1048576 bytes of a
                // file; any other request hits the failed-requirement path.
                if (!entry.directory && offset >= 0 && 1 <= length && length < 1048577) {
                    int size = (int) length;
                    byte[] buffer = new byte[size];
                    ContentResolver resolver = (ContentResolver) this.handle;
                    Uri fileUri = entry.uri;
                    InputStream fileStream = resolver.openInputStream(fileUri);
                    if (fileStream == null) throw new FileNotFoundException();
                    byte[] result = null;
                    try {
                        long skippedOffset = 0;
                        // A FileInputStream can seek its channel directly; if positioning fails,
                        // skippedOffset stays 0 and the skip loop below does the work instead.
                        if (fileStream instanceof FileInputStream) {
                            try {
                                FileInputStream fis = (FileInputStream) fileStream;
                                fis.getChannel().position(offset);
                                skippedOffset = offset;
                            } catch (IOException ignored) {
                                skippedOffset = 0;
                            }
                        }
                        while (true) {
                            if (skippedOffset >= offset) {
                                byte[] resultBytes = buffer;
                                int filled = 0;
                                // Keeps reading until the buffer is full or the stream ends; a
                                // short result is trimmed, so a request for 5 bytes at offset 8 of
                                // a 10-byte file returns 2 bytes.
                                while (filled < size) {
                                    int bytesRead = fileStream.read(resultBytes, filled, size - filled);
                                    if (bytesRead < 0) {
                                        break;
                                    }
                                    filled += bytesRead;
                                }
                                if (filled != size) {
                                    resultBytes = Arrays.copyOf(resultBytes, filled);
                                }
                                result = resultBytes;
                                break;
                            }
                            // skip may return 0 without reaching the end, so one byte is read to
                            // make progress; hitting end of stream before the offset returns an
                            // empty array.
                            long skipped = fileStream.skip(offset - skippedOffset);
                            if (skipped > 0) {
                                skippedOffset += skipped;
                            } else {
                                int oneByte = fileStream.read();
                                if (oneByte == -1) {
                                    result = new byte[0];
                                    break;
                                }
                                skippedOffset += 1;
                            }
                        }
                    } catch (Throwable thrown) {
                        Closeables.closeFinally(fileStream, thrown);
                        throw thrown;
                    }
                    fileStream.close();
                    return result;
                }
                Preconditions.fail("Failed requirement.");
                return null;
            }
        } else if (operation.equals("stat")) {
            FileEntry entry = resolvePath(segments);
            return (Serializable) entry.toMap();
        }
        // Mutations are serialized on the entries lock and need a writable instance and a
        // non-empty path, so the root itself can never be written, moved or deleted.
        synchronized (entries) {
            if (attached && !segments.isEmpty()) {
                ((ConcurrentHashMap) cache).clear();
                try {
                    switch (operation) {
                        case "put": {
                            if (source == null) {
                                throw new IllegalArgumentException("Required value was null.");
                            }
                            // The length argument is used as the expected source size for the copy
                            // check.
                            writeFile(segments, source, length);
                            return EmptyMap.INSTANCE;
                        }
                        case "move": {
                            if (destination == null) {
                                throw new IllegalArgumentException("Required value was null.");
                            }
                            moveFile(segments, splitPath(destination));
                            return EmptyMap.INSTANCE;
                        }
                        case "delete": {
                            if (!DocumentsContract.deleteDocument(
                                    (ContentResolver) handle,
                                    resolvePath(segments).uri)) {
                                throw new IOException("系统无法移除文件");
                            }
                            return EmptyMap.INSTANCE;
                        }
                        case "mkdir": {
                            FileEntry parentDir = resolvePath(CollectionUtils.dropLast(segments));
                            List<FileEntry> existing = listChildren(parentDir);
                            if (!existing.isEmpty()) {
                                for (FileEntry entry : existing) {
                                    // An existing child with the same name fails with FileErrors.alreadyExists,
                                    // which receives the full requested path.
                                    if (entry.name.equals(CollectionUtils.last(segments))) {
                                        PlatformCompat.noop();
                                        throw FileErrors.alreadyExists(path);
                                    }
                                }
                            }
                            String newDirName = (String) CollectionUtils.last(segments);
                            Uri newDirUri = DocumentsContract.createDocument(
                                    (ContentResolver) handle,
                                    parentDir.uri,
                                    "vnd.android.document/directory",
                                    newDirName);
                            if (newDirUri == null) {
                                throw new IOException("系统无法创建文件");
                            }
                            return EmptyMap.INSTANCE;
                        }
                        default:
                            throw new IllegalArgumentException("未知文件操作");
                    }
                } finally {
                    ((ConcurrentHashMap) cache).clear();
                }
            }
            // Reached when the instance is read-only or the path is the root.
            throw new SecurityException("此目录以只读方式共享");
        }
    }

    @Override
    public final InputStream openStream(String path, long expectedSize) throws IOException {
        List<String> segments = splitPath(path);
        FileEntry file;
        try {
            file = resolvePath(segments);
        } catch (FileNotFoundException e) {
            return null;
        }
        if (!file.directory && file.size == expectedSize) {
            ContentResolver resolver = (ContentResolver) this.handle;
            Uri uri = file.uri;
            return resolver.openInputStream(uri);
        }
        return null;
    }

    public final Uri renameTo(Uri document, String name) throws IOException {
        // The provider may return a different URI for the renamed document, and callers that keep
        // using the document must use the returned one.
        Uri uri = DocumentsContract.renameDocument((ContentResolver) this.handle, document, name);
        if (uri != null) {
            return uri;
        }
        throw new IOException("系统无法重命名文件");
    }

    /**
     * Starts at the root entry and lists each level in turn, matching names exactly; ["a","b"]
     * lists the root, finds a, lists a and finds b. An empty list returns the root.
     */
    public final FileEntry resolvePath(List segments) throws IOException {
        FileEntry current = (FileEntry) ((LazyValue) tree).getValue();
        for (String segment : (List<String>) segments) {
            Object found = null;
            for (FileEntry candidate : (List<FileEntry>) listChildren(current)) {
                if (candidate.name.equals(segment)) {
                    found = candidate;
                    break;
                }
            }
            current = (FileEntry) found;
            // A missing segment raises FileNotFoundException, which openStream turns into a null
            // stream.
            if (current == null) throw new FileNotFoundException();
        }
        return current;
    }

    /**
     * Hands the event to the Executor stored in handle, which the mode 2 constructor sets.
     */
    public final void dispatchEvent(int eventType, Serializable data) {
        ((Executor) handle).execute(new DeferredTask(this, eventType, data));
    }

    public final FileEntry toDocument(Cursor cursor) {
        // The document URI is built from the tree URI and the row's id in column 0, matching the
        // projection order.
        Uri uriResult = DocumentsContract.buildDocumentUriUsingTree((Uri) this.root, cursor.getString(0));
        Objects.requireNonNull(uriResult);
        String name = cursor.getString(1);
        // A null name becomes empty, which isSafeName rejects, so such rows never appear in
        // listings.
        if (name == null) name = "";
        String mimeType = cursor.getString(2);
        boolean isDirectory = ObjectUtils.equal(mimeType, "vnd.android.document/directory");
        // Negative size and last-modified values from the provider are clamped to 0.
        long size = Math.max(0, cursor.getLong(3));
        long lastModified = Math.max(0, cursor.getLong(4));
        return new FileEntry(uriResult, name, isDirectory, size, lastModified);
    }

    @Override
    public final String toString() {
        // Only the session configuration has a custom description; the other modes use the default
        // Object form.
        switch (this.mode) {
            case 3 -> {
                StringBuilder sb = new StringBuilder("SessionConfig@");
                sb.append(Integer.toHexString(System.identityHashCode(this)));
                sb.append(" {useCases=");
                sb.append((List) this.entries);
                sb.append(", frameRateRange=");
                sb.append((Range) this.root);
                sb.append(", requiredFeatureGroup=");
                sb.append((Set) this.scope);
                sb.append(", preferredFeatureGroup=");
                sb.append((List) this.cache);
                sb.append(", effects=");
                sb.append((List) this.handle);
                sb.append(", viewPort=");
                sb.append((Object) null);
                sb.append('}');
                return sb.toString();
            }
            default -> {
                return super.toString();
            }
        }
    }

    /**
     * Accepts a single path component: not empty, not "." or "..", at most 255 bytes in the
     * UTF-8 encoding, and free of slash, backslash and ISO control characters.
     */
    public static boolean isSafeName(String str) {
        if (str.length() > 0 && !str.equals(".") && !str.equals("..")) {
            byte[] bytes = str.getBytes(Charsets.DEFAULT);
            if (bytes.length <= 255) {
                for (int i = 0; i < str.length(); i++) {
                    char charAt = str.charAt(i);
                    if ("/\\".indexOf(charAt, 0) >= 0 || Character.isISOControl(charAt)) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Turns an absolute path such as "/docs/a.txt" into its components ["docs", "a.txt"]; paths
     * that do not start with "/" or are longer than 4096 characters hit the failed-requirement
     * path.
     */
    public static List splitPath(String path) {
        String separator = "/";
        if (!StringMatcher.startsWith(path, separator, false) || path.length() > 4096) {
            Preconditions.fail("Failed requirement.");
            return null;
        }
        // "/" is handled before splitting, so the root returns EmptyItems.INSTANCE instead of being split.
        if (path.equals(separator)) {
            return EmptyItems.INSTANCE;
        }
        List parts = StringSplitter.split(path.substring(1), new char[]{'/'});
        if (!parts.isEmpty()) {
            Iterator it = parts.iterator();
            while (it.hasNext()) {
                // Every component must pass isSafeName, so ".." or a name containing a control
                // character cannot reach resolvePath.
                if (!isSafeName((String) it.next())) {
                    Preconditions.fail("Failed requirement.");
                    return null;
                }
            }
            return parts;
        }
        return parts;
    }
}
