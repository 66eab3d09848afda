/*
 * Routes many unrelated callbacks through one object whose two untyped slots, primary and
 * secondary, take a meaning that depends on the constructor used and, in onResult and onError, on
 * kind. The largest flow serves storage requests. runFileOperation and openStream split a path
 * with splitPathSegments, map volume names to directories with getStorageVolumeRoots, walk and
 * check the path with resolveFile, and describe entries with buildFileMetadata. The other flows
 * each read only their own slots: loading events in a transaction, resolving camera stream specs,
 * forwarding key events and share calls over channels, saved-state bookkeeping, backend lookup and
 * emoji glyph checks. Every method casts the slots to the types its own constructor stored, so an
 * instance works only for the role it was built for.
 */
package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileObserver;
import android.os.Handler;
import android.os.Looper;
import android.os.Trace;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;
import android.system.StructStat;
import android.text.Editable;
import android.text.Selection;
import android.util.Log;
import android.util.LongSparseArray;
import android.util.Pair;
import android.util.Range;
import android.util.Size;
import android.view.KeyEvent;

import androidx.camera.core.internal.compat.quirk.ImageCaptureFailedForSpecificCombinationQuirk;
import androidx.camera.core.internal.compat.quirk.PreviewGreenTintQuirk;
import processing.CloseOutputTask;

import coroutines.ChannelOwner;
import async.CoroutineLauncher;
import async.DispatcherConstants;

import backends.BackendContext;

import camera.RangeProfile;
import camera.UseCaseAttachment;

import cameracore.AttachedSpec;
import cameracore.CameraInfoSource;
import cameracore.CameraSwitcher;
import cameracore.ConfigurationProvider;
import cameracore.DynamicRangeProfile;
import cameracore.NodeRef;
import cameracore.OptionSource;
import cameracore.SizeDefinition;
import cameracore.SpecResult;
import app.bridge.StreamConfigSpec;
import cameracore.StreamSpecInfo;
import cameracore.StreamUsage;
import cameracore.SurfaceTarget;
import cameracore.UseCaseSettings;

import cameraio.CameraConfig;

import collect.CollectionUtils;
import collect.ComparatorHolder;
import collect.EmptyItems;
import collect.ListUtils;
import collections.MapBuilder;
import collect.SetFactory;
import collect.EmptyMap;

import collectors.MetadataCollector;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;

import common.ArgumentChecker;
import common.BundleReader;
import common.CaptureModeResolver;
import support.Closeables;
import common.ComponentInitializer;
import common.DebugLog;
import common.ReadyFlag;
import common.StabilizationResolver;
import support.StreamCopier;
import common.SurfaceTargetNames;

import dev.fluttercommunity.plus.share.SharePlusPendingIntent;

import app.camera.CameraValidator;

import dispatch.DispatcherSet;

import dualprocessing.DualProcessorEngine;
import dualprocessing.DualProcessorTask;

import editing.EditableFactoryHolder;
import editing.TextWatcherAdapter;

import emoji.EmojiFontHolder;
import emoji.GlyphInfo;
import emoji.GlyphSpan;
import emoji.IntFactory;


import engine.EngineConfig;

import checks.Preconditions;

import events.EventContext;
import events.EventData;

import eventstore.EventRow;
import eventstore.EventStore;
import eventstore.MetadataEntry;
import eventstore.RowFunction;

import flatbuf.TableAccessor;

import functions.Invoker;

import futures.ResultCallback;

import geometry.Rects;

import helpers.CursorHandler;

import highspeed.HighSpeedResolver;

import inject.InstanceSource;

import io.flutter.embedding.engine.FlutterJNI;

import jobs.FetchTask;

import keyboard.KeyResponder;

import keys.CharacterMapper;

import lang.ObjectUtils;

import listeners.ListenerList;

import messaging.ChannelResult;
import messaging.ChannelBridge;
import messaging.ChannelHolder;
import method.MethodCall;
import messaging.Messenger;

import app.bridge.CameraRegistry;
import pipe.CombinationChecker;
import app.bridge.FeatureComboMode;
import pipe.FeatureSettings;
import pipe.SizeProvider;
import app.bridge.TaskHandler;

import messaging.CallHandler;
import plugin.EventSinkHandle;
import plugin.PluginBinding;
import plugin.StreamCallbacks;

import processing.NodeState;
import processing.ProcessorEngine;
import processing.ProcessorOutput;

import providers.CameraManagerHolder;

import quirks.DeviceQuirks;

import restore.ClassRecreator;
import restore.StateProvider;

import results.ResultHolder;

import scopes.JobScope;

import session.CameraBinder;
import session.CameraSession;
import session.TraceNames;

import share.PendingShare;

import stabilization.StabilizationMode;

import state.CaptureSessionState;
import state.StateHolder;
import state.StateMachine;

import stateholder.SavedStateHolder;

import app.bridge2.DirectoryWatcher;
import app.bridge2.FileDeleter;
import app.bridge2.PlatformCompat;
import app.bridge2.FileSource;

import streams.MultiUseCase;

import support.ContextProvider;
import support.Toaster;

import sync.GuardedBlock;

import app.tasks.DispatchTask;

import text.StringMatcher;
import text.StringSplitter;

import threads.PriorityThreadFactory;

import tuples.KeyValue;

import ui.EditTextHost;
import ui.ManagerHolder;
import ui.RecordBuilder;

import observers.FileObserverRegistry;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.nio.file.CopyOption;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.FileAttribute;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

/**
 * One object type implements many callback interfaces. Each instance serves only the interfaces
 * whose slot types match what its constructor stored. Calling a method meant for another role
 * fails with a ClassCastException at the first cast.
 */
public final class ChannelHandler implements FileSource, CallHandler, StreamCallbacks, ResultCallback, KeyResponder, InstanceSource, GuardedBlock, RowFunction {
    /**
     * Untyped first slot. Each method casts it to the type it expects, for example a Context in
     * the storage methods, a NodeState in onError and an EventStore in apply.
     */
    public Object primary;
    /**
     * Untyped second slot, cast per method like primary. findBackendFactory and
     * registerRecreatableClass fill it lazily when it is still null.
     */
    public Object secondary;
    /**
     * Fixed for the object's lifetime. Only onResult and onError switch on it at run time: kind 12
     * takes one branch and every other value takes the default branch.
     */
    public final int kind;
    /**
     * Filled on the first getInstance call and returned unchanged on every later call.
     */
    public static ChannelHandler instance;
    public static ChannelHandler fallbackInstance;

    /**
     * Builds the slots for a small set of kinds chosen by the switch. Any kind not listed gets the
     * two device quirk lookups.
     */
    public ChannelHandler(int kind) {
        this.kind = kind;
        switch (kind) {
            case 10:
                this.primary = new StateMachine();
                // The capture-mode resolver is seeded with an empty list, so it starts with no
                // session callbacks.
                this.secondary = CaptureModeResolver.create(EmptyItems.INSTANCE);
                break;
            case 11:
                StateHolder stateHolder = new StateHolder();
                stateHolder.value = CaptureModeResolver.create(EmptyItems.INSTANCE);
                this.primary = stateHolder;
                // Kind 11 nests a fresh kind-10 handler in secondary. Building one kind-11 object
                // therefore also builds a StateMachine and a second resolver.
                this.secondary = new ChannelHandler(10);
                break;
            case 17:
                // Kind 17 pairs a long-keyed sparse array with a priority queue; nothing else in
                // this class reads them.
                this.primary = new LongSparseArray();
                this.secondary = new PriorityQueue();
                break;
            case 18:
                this.primary = ComparatorHolder.INSTANCE;
                this.secondary = EmptyMap.INSTANCE;
                break;
            default:
                // Reached for every kind not listed above, so a typo in a kind value silently
                // yields a quirk holder instead of failing.
                this.primary = DeviceQuirks.QUIRKS.get(ImageCaptureFailedForSpecificCombinationQuirk.class);
                this.secondary = DeviceQuirks.QUIRKS.get(PreviewGreenTintQuirk.class);
                break;
        }
    }

    /**
     * Node form used by the onResult and onError roles. onError reads the NodeState target from
     * primary. onResult casts secondary to NodeRef in the default kind and to ChannelBridge for
     * kind 12.
     */
    public ChannelHandler(Object value, NodeState node, int kind) {
        this.kind = kind;
        this.secondary = value;
        this.primary = (Object) node;
    }

    /**
     * Kind 21 keeps the record builder with a new ReadyFlag. ComponentInitializer.init runs on
     * every construction, not just the first.
     */
    public ChannelHandler(RecordBuilder recordBuilder) {
        this.kind = 21;
        this.secondary = (Object) new ReadyFlag();
        this.primary = (Object) recordBuilder;
        ComponentInitializer.init();
    }

    /**
     * For kind 27, secondary is a kind-26 handler sharing the same holder. For any other kind
     * secondary stays null until registerRecreatableClass fills it.
     */
    public ChannelHandler(SavedStateHolder holder, int kind) {
        this.kind = kind;
        switch (kind) {
            case 27:
                this.primary = (Object) holder;
                this.secondary = (Object) new ChannelHandler(holder, 26);
                return;
            default:
                this.primary = (Object) holder;
                return;
        }
    }

    public ChannelHandler(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Both slots start as null and kind is the only state set. getInstance relies on this and
     * assigns the slots right after.
     */
    public ChannelHandler(int kind, boolean unused) {
        this.kind = kind;
    }

    /**
     * Single-value form. secondary is set to null explicitly, matching the default field value.
     */
    public ChannelHandler(int kind, Object primary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = null;
    }

    /**
     * Kind 24 holds a session and its binder. No method in this class casts the slots to those
     * types.
     */
    public ChannelHandler(CameraSession session, CameraBinder binder) {
        this.kind = 24;
        this.primary = (Object) session;
        this.secondary = (Object) binder;
    }

    /**
     * Kind 23 mirrors the RecordBuilder constructor. Here ComponentInitializer.init runs on every
     * construction.
     */
    public ChannelHandler(CursorHandler cursorHandler) {
        this.kind = 23;
        this.secondary = (Object) new ReadyFlag();
        this.primary = (Object) cursorHandler;
        ComponentInitializer.init();
    }

    /**
     * The getClass calls act as null checks: a null argument throws NullPointerException here
     * rather than later inside openCamera.
     */
    public ChannelHandler(CameraManagerHolder handler, CameraConfig config) {
        this.kind = 22;
        handler.getClass();
        config.getClass();
        this.primary = (Object) handler;
        this.secondary = config;
    }

    /**
     * Kind 5 creates the scanner event channel on the binding and registers this object as its
     * stream handler. loadEvents and onCancel later set and clear primary, so primary holds a sink
     * only while a listener is attached.
     */
    public ChannelHandler(PluginBinding binding) {
        this.kind = 5;
        binding.getClass();
        ChannelBridge eventChannel = new ChannelBridge(binding, "dev.steenbakker.mobile_scanner/scanner/event");
        this.secondary = (Object) eventChannel;
        eventChannel.setStreamHandler(this);
    }

    /**
     * Kind 16 serves onKeyEvent. primary provides the channel that events are sent on, and
     * secondary maps the event's Unicode character to a Character.
     */
    public ChannelHandler(ChannelHolder channelHolder) {
        this.kind = 16;
        this.secondary = (Object) new CharacterMapper();
        this.primary = channelHolder;
    }

    /**
     * Kind 9 keeps the messenger and the emoji font holder. hasEmojiGlyph reads the font holder's
     * paint from secondary.
     */
    public ChannelHandler(Messenger messenger, ResultHolder resultHolder, EmojiFontHolder fontHolder) {
        this.kind = 9;
        this.primary = (Object) messenger;
        this.secondary = (Object) fontHolder;
    }

    /**
     * Kind 7 stores the channel owner with the shared dispatcher set.
     */
    public ChannelHandler(ChannelOwner channelOwner) {
        this.kind = 7;
        DispatcherConstants checkedDispatchers = DispatcherConstants.INSTANCE;
        this.primary = (Object) channelOwner;
        this.secondary = (Object) DispatcherSet.SHARED;
    }

    /**
     * Kind 2 serves onMethodCall. primary must expose a coroutine scope, and secondary tracks the
     * single pending share result.
     */
    public ChannelHandler(ManagerHolder handler, PendingShare pendingShare) {
        this.kind = 2;
        pendingShare.getClass();
        this.primary = (Object) handler;
        this.secondary = (Object) pendingShare;
    }

    /**
     * Kind 14 attaches a text watcher to the host and installs a process-wide editable factory.
     */
    public ChannelHandler(EditTextHost host) {
        this.kind = 14;
        this.primary = (Object) host;
        TextWatcherAdapter watcher = new TextWatcherAdapter(host);
        this.secondary = (Object) watcher;
        host.addTextChangedListener(watcher);
        // The factory is created with double-checked locking: the unlocked test skips the lock
        // once an instance exists, and the test under the lock stops two threads from both
        // creating one.
        if (EditableFactoryHolder.instance == null) {
            Object lock = EditableFactoryHolder.lock;
            synchronized (lock) {
                if (EditableFactoryHolder.instance == null) {
                    EditableFactoryHolder holder = new EditableFactoryHolder();
                    try {
                        // Loaded with initialize set to false, so the class is looked up without
                        // running its static initializers. If the lookup fails, changeWatcherClass
                        // stays unset but the factory is still installed.
                        EditableFactoryHolder.changeWatcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, EditableFactoryHolder.class.getClassLoader());
                    } catch (Throwable th) {
                        // The change watcher class is optional.
                    }
                    // Published last inside the lock, after the optional class lookup. A thread
                    // that wins the lock next sees a non-null instance and skips creation.
                    EditableFactoryHolder.instance = holder;
                }
            }
        }
        host.setEditableFactory(EditableFactoryHolder.instance);
    }

    public static ChannelHandler create() {
        RecordBuilder recordBuilder = new RecordBuilder();
        return new ChannelHandler(recordBuilder);
    }

    /**
     * Removes a whole glyph span around a collapsed cursor and returns true only when one was
     * deleted. The flag chooses which edge counts: true matches a span starting at the cursor,
     * false one ending at it, and a cursor strictly inside a span matches either way. Example: a
     * span over [3,5) with the cursor at 5 is deleted when the flag is false. With the flag true
     * it is not, because 3 is not 5 and 5 is not strictly inside.
     */
    public static boolean deleteSpanAtCursor(Editable editable, KeyEvent event, boolean forwardDelete) {
        // Any held modifier key leaves the text untouched and reports the key as not consumed.
        if (!KeyEvent.metaStateHasNoModifiers(event.getMetaState())) {
            return false;
        }
        int start = Selection.getSelectionStart(editable);
        int end = Selection.getSelectionEnd(editable);
        // -1 means there is no selection. Unequal ends mean a range is selected, which is left to
        // normal deletion.
        if (start == -1 || end == -1 || start != end) {
            return false;
        }
        GlyphSpan[] spans = editable.getSpans(start, end, GlyphSpan.class);
        if (spans == null || spans.length <= 0) {
            return false;
        }
        boolean found = true;
        for (GlyphSpan glyphSpan : spans) {
            int spanStart = editable.getSpanStart(glyphSpan);
            int spanEnd = editable.getSpanEnd(glyphSpan);
            found = (forwardDelete && spanStart == start) || (!forwardDelete && spanEnd == start) || (start > spanStart && start < spanEnd);
            if (found) {
                // Only the first matching span is removed, so one key press deletes at most one
                // span.
                editable.delete(spanStart, spanEnd);
                return true;
            }
        }
        return false;
    }

    /**
     * Describes one file as name, directory, size, modified and version entries. Os.stat follows
     * symbolic links. errno values are mapped to exceptions callers already handle: ENOENT or
     * ENOTDIR become FileNotFoundException, EACCES or EPERM become SecurityException, and anything
     * else is wrapped in IOException.
     */
    public static Map buildFileMetadata(File file, String fileName) throws IOException {
        long fileModifyTime;
        long fileSize;
        boolean fileIsDir;
        try {
            StructStat structStat = Os.stat(file.getPath());
            fileIsDir = OsConstants.S_ISDIR(structStat.st_mode);
            // Converts the modification time to milliseconds. Example: tv_sec 12 and tv_nsec
            // 345678901 give 12000 + 345 = 12345.
            fileModifyTime = (structStat.st_mtim.tv_sec * 1000) + (structStat.st_mtim.tv_nsec / 1000000);
            KeyValue fileNamePair = new KeyValue("name", fileName);
            KeyValue fileIsDirPair = new KeyValue("directory", Boolean.valueOf(fileIsDir));
            if (fileIsDir) {
                // Directories always report size 0, whatever st_size holds.
                fileSize = 0L;
            } else {
                fileSize = structStat.st_size;
            }
            KeyValue fileSizePair = new KeyValue("size", Long.valueOf(fileSize));
            KeyValue fileModifyPair = new KeyValue("modified", Long.valueOf(fileModifyTime));
            // The version joins inode and change time, so it changes whenever the file's content
            // or metadata changes. Example: inode 77 with ctime 12 s and 5 ns gives "77-12-5".
            String version = structStat.st_ino + "-" + structStat.st_ctim.tv_sec + "-" + structStat.st_ctim.tv_nsec;
            return MapBuilder.mapOf(new KeyValue[]{fileNamePair, fileIsDirPair, fileSizePair, fileModifyPair, new KeyValue("version", version)});
        } catch (ErrnoException e) {
            int errno = e.errno;
            if (errno == OsConstants.ENOENT || errno == OsConstants.ENOTDIR) {
                throw new FileNotFoundException();
            }
            if (errno == OsConstants.EACCES || errno == OsConstants.EPERM) {
                throw new SecurityException();
            }
            throw new IOException(e);
        }
    }

    /**
     * Creates the shared engine handle on first use. primary is an EngineConfig with new
     * FlutterJNI and a cached thread pool whose factory priority is 0; both started flags begin
     * false. secondary is an IntFactory built with 11.
     */
    public static ChannelHandler getInstance() {
        if (instance == null) {
            IntFactory instanceId = new IntFactory(11);
            PriorityThreadFactory factory = new PriorityThreadFactory();
            factory.priority = 0;
            ExecutorService executorService = Executors.newCachedThreadPool(factory);
            FlutterJNI jni = new FlutterJNI();
            EngineConfig config = new EngineConfig();
            config.initialized = false;
            config.started = false;
            config.flutterJni = jni;
            config.executorService = executorService;
            ChannelHandler handler = new ChannelHandler(15, false);
            handler.primary = (Object) config;
            handler.secondary = (Object) instanceId;
            instance = handler;
        }
        return instance;
    }

    // Splits an absolute path; empty, "." and ".." segments, backslashes and control characters are rejected.
    public static List splitPathSegments(String path) {
        // The root path yields an empty segment list, which runFileOperation treats as a request
        // about the volume list itself.
        if (ObjectUtils.equal(path, "/")) {
            return EmptyItems.INSTANCE;
        }
        // Paths must be absolute and at most 4096 characters. Anything else is reported through
        // Preconditions.require.
        if (StringMatcher.startsWith(path, "/", false) && path.length() <= 4096) {
            int length = path.length();
            // Drops the leading slash before splitting on '/'. The length guard always picks 1
            // here because the path starts with '/'. Example: "/Vol/DCIM/a.jpg" gives ["Vol",
            // "DCIM", "a.jpg"], while "/Vol//a" gives an empty segment and is refused.
            List split = StringSplitter.split(path.substring(1 <= length ? 1 : length), new char[]{'/'});
            if (!split.isEmpty()) {
                for (String seg : (List<String>) split) {
                    if (seg.length() > 0 && !seg.equals(".") && !seg.equals("..")) {
                        for (int i = 0; i < seg.length(); i++) {
                            char c = seg.charAt(i);
                            // A backslash or any ISO control character anywhere in a segment
                            // rejects the whole path.
                            if (c == '\\' || Character.isISOControl(c)) {
                                Preconditions.require("Failed requirement.");
                                return null;
                            }
                        }
                        continue;
                    }
                    Preconditions.require("Failed requirement.");
                    return null;
                }
            }
            return split;
        }
        Preconditions.require("Failed requirement.");
        return null;
    }

    /**
     * Maps segments to a File under a known storage root, or throws. A missing root gives
     * FileNotFoundException. Restricted Android subfolders, and any path whose canonical form
     * differs from the plain form, give SecurityException.
     */
    public static File resolveFile(Map rootFileMap, List path) throws IOException {
        // The starting directory is looked up under the key CollectionUtils.first takes from
        // the segments. No entry means no file.
        File resultFile = (File) rootFileMap.get(CollectionUtils.first(path));
        if (resultFile == null) {
            throw new FileNotFoundException();
        }
        int rootSize = path.size();
        String restrictedSegment = null;
        // Android/data, Android/obb and Android/sandbox stay out of reach.
        if (StringMatcher.isEqual((String) (1 < rootSize ? path.get(1) : null), "Android")) {
            Set restrictedPaths = SetFactory.setOf(new String[]{"data", "obb", "sandbox"});
            String pathSegment = (String) (2 < path.size() ? path.get(2) : null);
            if (pathSegment != null) {
                restrictedSegment = pathSegment.toLowerCase(Locale.ROOT);
            }
            if (CollectionUtils.contains(restrictedPaths, restrictedSegment)) {
                throw new SecurityException();
            }
        }

        // Appends the segments CollectionUtils.tail returns onto the root one by one. No disk
        // access happens here.
        for (String pathPart : (List<String>) CollectionUtils.tail(path)) {
            resultFile = new File(resultFile, pathPart);
        }

        // "." and ".." segments were already refused, so a mismatch here comes from a symbolic
        // link or another alias on the path. Any such alias is rejected rather than followed.
        if (!ObjectUtils.equal(resultFile.getCanonicalFile(), resultFile)) {
            throw new SecurityException();
        }

        return resultFile;
    }

    /**
     * Maps a display name to each volume's canonical root. Only volumes that have a directory and
     * are in the "mounted" or "mounted_ro" state are included.
     */
    public Map getStorageVolumeRoots() throws IOException {
        Iterable storageVolumes = ((Context) this.primary).getSystemService(StorageManager.class).getStorageVolumes();
        ArrayList roots = new ArrayList<>();
        for (StorageVolume storageVolume : (Iterable<StorageVolume>) storageVolumes) {
            File directory = storageVolume.getDirectory();
            KeyValue root = null;
            if (directory != null && SetFactory.setOf(new String[]{"mounted", "mounted_ro"}).contains(storageVolume.getState())) {
                String name;
                // The primary volume gets a fixed label. Others use the volume UUID, or the
                // directory's own name when there is no UUID.
                if (storageVolume.isPrimary()) {
                    name = "\u5185\u90e8\u5b58\u50a8";
                } else {
                    name = storageVolume.getUuid();
                    if (name == null) {
                        name = directory.getName();
                    }
                }
                // Stored in canonical form, so resolveFile's canonical comparison starts from a
                // matching base.
                File canonicalFile = directory.getCanonicalFile();
                root = new KeyValue(name, canonicalFile);
            }
            if (root != null) {
                roots.add(root);
            }
        }
        return MapBuilder.fromPairs(roots);
    }

    /**
     * Receives a processor output for a node. If the engine was already released, the output is
     * closed so nothing keeps holding it. Otherwise a task carrying the output is queued on the
     * engine, and the same output is also passed with the second argument of execute.
     */
    @Override
    public void onResult(Object object) {
        switch (this.kind) {
            default: {
                ProcessorOutput output = (ProcessorOutput) object;
                DualProcessorEngine engine = (DualProcessorEngine) ((NodeRef) this.secondary).node;
                if (engine.released.get()) {
                    output.close();
                } else {
                    DualProcessorTask task = new DualProcessorTask(1, engine, output);
                    engine.execute(task, new CloseOutputTask(9, output));
                }
                return;
            }
            // Kind 12 reads the engine from a ChannelBridge value instead of a NodeRef node and
            // wraps the output in a DispatchTask. Otherwise the flow matches the default branch.
            case 12: {
                ProcessorOutput output = (ProcessorOutput) object;
                ProcessorEngine engine = (ProcessorEngine) ((ChannelBridge) this.secondary).value;
                if (engine.released.get()) {
                    output.close();
                } else {
                    DispatchTask dispatchTask = new DispatchTask(27, engine, output);
                    engine.execute(dispatchTask, new CloseOutputTask(9, output));
                }
                return;
            }
        }
    }

    /**
     * Runs inside the transaction that listEntries opens. It loads the rows for one context, then
     * loads their metadata in one query and merges it in. The result is the list of rows in query
     * order, with rows that have metadata replaced by rebuilt copies.
     */
    @Override
    public Object apply(Object object) {
        EventStore eventStore = (EventStore) this.primary;
        EventContext eventContext = (EventContext) this.secondary;
        SQLiteDatabase database = (SQLiteDatabase) object;
        eventStore.getClass();
        ArrayList rows = new ArrayList<>();
        // An unknown context leaves rows empty. The metadata query below still runs, with an empty
        // id list.
        Long contextId = EventStore.findContextId(database, eventContext);
        if (contextId != null) {
            EventStore.forEachRow(database.query("events",
                    new String[]{"_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload",
                    "code", "inline"}, "context_id = ?", new String[]{contextId.toString()}, null, null, null,
                    String.valueOf(eventStore.config.loadBatchSize)), new CursorHandler(eventStore, rows, eventContext, 5));
        }
        HashMap metadata = new HashMap<>();
        // Builds the IN list from the loaded ids. Example: ids 4, 9 and 12 give "event_id IN
        // (4,9,12)"; no rows give "event_id IN ()".
        StringBuilder builder = new StringBuilder("event_id IN (");
        for (int n = 0; n < rows.size(); n++) {
            builder.append(((EventRow) rows.get(n)).id);
            if (n < rows.size() - 1) {
                builder.append(',');
            }
        }
        builder.append(')');
        EventStore.forEachRow(database.query("event_metadata", new String[]{"event_id", "name", "value"}, builder.toString(), null,
                null, null, null), new MetadataCollector(metadata));
        // A ListIterator is used so each row can be replaced in place with set, which keeps the
        // original order.
        ListIterator iterator = rows.listIterator();
        while (iterator.hasNext()) {
            EventRow row = (EventRow) iterator.next();
            long id = row.id;
            // Rows without metadata stay as loaded.
            if (!metadata.containsKey(id)) {
                continue;
            }
            RecordBuilder recordBuilder = row.data.toBuilder();
            for (MetadataEntry metadataEntry : (Set<MetadataEntry>) metadata.get(id)) {
                recordBuilder.addMetadata(metadataEntry.name, metadataEntry.value);
            }
            EventContext rowContext = row.context;
            EventData eventData = recordBuilder.build();
            // EventRow is rebuilt with the same id and context, carrying only the new data with
            // the added metadata.
            iterator.set(new EventRow(id, rowContext, eventData));
        }
        return rows;
    }

    @Override
    public InputStream openStream(String path, long size) throws IOException {
        if (!Environment.isExternalStorageManager()) {
            throw new SecurityException();
        }
        List segments = splitPathSegments(path);
        File file = resolveFile(this.getStorageVolumeRoots(), segments);
        if (!file.isFile() || file.length() != size) {
            return null;
        }
        return new FileInputStream(file);
    }

    @Override
    public Object listEntries() {
        ManagerHolder holder = (ManagerHolder) this.primary;
        EventContext context = (EventContext) this.secondary;
        EventStore eventStore = (EventStore) holder.eventStore;
        eventStore.getClass();
        return (Iterable) eventStore.inTransaction(new ChannelHandler(28, eventStore, context));
    }

    @Override
    public Serializable runFileOperation(String operation, String path, String destinationPath, long offset, long length, String stagedSource) throws IOException {
        Long zero = 0L;
        if (!Environment.isExternalStorageManager()) {
            throw new SecurityException();
        }
        List segments = splitPathSegments(path);
        Map roots = this.getStorageVolumeRoots();
        // An empty segment list is the root above all volumes. Only stat and list are allowed
        // there, and anything else gives SecurityException.
        if (segments.isEmpty()) {
            if (operation.equals("stat")) {
                // The root is described with fixed values: a directory named "/" with size and
                // modified time of 0.
                KeyValue[] entries = new KeyValue[4];
                entries[0] = new KeyValue("directory", Boolean.TRUE);
                entries[1] = new KeyValue("name", "/");
                entries[2] = new KeyValue("size", zero);
                entries[3] = new KeyValue("modified", zero);
                return (Serializable) MapBuilder.mapOf(entries);
            }
            if (!operation.equals("list")) {
                throw new SecurityException();
            }
            // One metadata map per mounted volume, named by its map key rather than by its
            // directory name.
            ArrayList volumes = new ArrayList<>(roots.size());
            for (Map.Entry entry : (Set<Map.Entry>) roots.entrySet()) {
                String fileName = (String) entry.getKey();
                volumes.add(buildFileMetadata((File) entry.getValue(), fileName));
            }
            return volumes;
        }
        File file = resolveFile(roots, segments);
        // Listing a directory also starts watching it. The registry in secondary is shared, so all
        // changes are made while holding its lock. A stopped registry or an already watched
        // directory adds nothing.
        if (operation.equals("list") && file.isDirectory()) {
            FileObserverRegistry registry = (FileObserverRegistry) this.secondary;
            synchronized (registry) {
                if (!registry.stopped && ((LinkedHashMap) registry.observers).get(file) == null) {
                    // At most 32 directories are watched; the oldest watcher is dropped first.
                    if (((LinkedHashMap) registry.observers).size() == 32) {
                        // The map's first entry is stopped and removed before the new watcher is
                        // added, so the count never goes above 32.
                        Iterator iterator = ((LinkedHashMap) registry.observers).entrySet().iterator();
                        ((FileObserver) ((Map.Entry) iterator.next()).getValue()).stopWatching();
                        iterator.remove();
                    }
                    FileObserver directoryWatcher = new DirectoryWatcher(file, registry);
                    ((LinkedHashMap) registry.observers).put(file, directoryWatcher);
                    directoryWatcher.startWatching();
                }
            }
        }
        if (operation.equals("stat")) {
            return (Serializable) buildFileMetadata(file, file.getName());
        }
        if (operation.equals("read")) {
            // A read needs offset 0 or more, a length from 1 to 1048576, and a regular file;
            // anything else is reported through Preconditions.require.
            if (offset >= 0L && 1L <= length && length < 1048577L && file.isFile()) {
                RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r");
                byte[] bytes;
                try {
                    randomAccessFile.seek(offset);
                    long remaining = randomAccessFile.length() - offset;
                    // Reads no more than what remains after offset. Example: with a 100-byte file,
                    // offset 90 and length 50 read 10 bytes. Offset 120 gives a negative
                    // remainder, which is clamped to 0, so an empty array is returned.
                    bytes = new byte[(int) Math.min(remaining < 0L ? 0L : remaining, length)];
                    randomAccessFile.readFully(bytes);
                } catch (Throwable throwable) {
                    // On failure the file is closed while keeping the first exception, which is
                    // rethrown. The normal path closes it after the read.
                    Closeables.closeFinally(randomAccessFile, throwable);
                    throw throwable;
                }
                randomAccessFile.close();
                return bytes;
            }
            Preconditions.require("Failed requirement.");
            return null;
        }
        if (operation.equals("list")) {
            // listFiles returns null for a non-directory or an I/O error, and both become
            // IOException.
            File[] files = file.listFiles();
            if (files == null) {
                throw new IOException();
            }
            ArrayList entries = new ArrayList<>();
            for (File child : files) {
                Map metadata;
                // Symbolic links and unreadable children are left out of listings. Children whose
                // stat fails are dropped silently instead of failing the whole list.
                if (!Files.isSymbolicLink(child.toPath()) && child.canRead()) {
                    // At depth two under Android, the data, obb and sandbox folders are hidden.
                    // This matches resolveFile, which refuses to open them.
                    if (segments.size() == 2 && StringMatcher.isEqual((String) segments.get(1), "Android")
                            && SetFactory.setOf(new String[]{"data", "obb", "sandbox"}).contains(child.getName().toLowerCase(Locale.ROOT))) {
                        metadata = null;
                    } else {
                        try {
                            metadata = buildFileMetadata(child, child.getName());
                        } catch (Throwable throwable) {
                            metadata = null;
                        }
                    }
                } else {
                    metadata = null;
                }
                if (metadata != null) {
                    entries.add(metadata);
                }
            }
            return entries;
        }
        // Writes are serialized per handler. Fewer than two segments means a volume root. Two
        // segments ending in Android means the top-level Android folder. Both are refused.
        synchronized (this) {
            if (segments.size() < 2 || segments.size() == 2 && StringMatcher.isEqual((String) segments.get(1), "Android")) {
                throw new SecurityException();
            }
            switch (operation) {
                case "delete": {
                    // The tree walk hands each visited entry to FileDeleter, which does the
                    // removing.
                    PlatformCompat.walkTree(file.toPath(), new FileDeleter());
                    return EmptyMap.INSTANCE;
                }
                case "put": {
                    if (stagedSource == null) {
                        throw new IllegalArgumentException("Required value was null.");
                    }
                    // The source must sit directly in the app cache directory, compared in
                    // canonical form, and be a regular file whose length equals length. This keeps
                    // put from copying arbitrary app files.
                    File canonicalFile = new File(stagedSource).getCanonicalFile();
                    if (!ObjectUtils.equal(canonicalFile.getParentFile(), ((Context) this.primary).getCacheDir().getCanonicalFile())
                            || !canonicalFile.isFile() || canonicalFile.length() != length) {
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                    // The staged copy is written next to the target and then moved over it.
                    File tempFile = File.createTempFile(".swiftbridge-", ".part", file.getParentFile());
                    try {
                        FileInputStream input = new FileInputStream(canonicalFile);
                        try {
                            FileOutputStream output = new FileOutputStream(tempFile);
                            try {
                                // The copy must move exactly length bytes; a short or long copy
                                // aborts with IOException before any move.
                                if (StreamCopier.copy(input, output, 1048576) != length) {
                                    throw new IOException();
                                }
                                // fsync forces the data to storage before the rename, so the
                                // target never points at partly written content.
                                output.getFD().sync();
                            } catch (Throwable throwable) {
                                Closeables.closeFinally(output, throwable);
                                throw throwable;
                            }
                            output.close();
                        } catch (Throwable throwable) {
                            Closeables.closeFinally(input, throwable);
                            throw throwable;
                        }
                        input.close();
                        // Atomic replace: readers see either the old file or the complete new one.
                        PlatformCompat.moveFile(tempFile.toPath(), file.toPath(),
                                new CopyOption[]{StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING});
                    } catch (Throwable throwable) {
                        // On any failure the temporary file is removed and the original target is
                        // left as it was.
                        tempFile.delete();
                        throw throwable;
                    }
                    // After a successful move the temporary name no longer exists, so this delete
                    // finds nothing.
                    tempFile.delete();
                    // Asks the media scanner to index the replaced file so media queries pick up
                    // its new content.
                    MediaScannerConnection.scanFile((Context) this.primary, new String[]{file.getPath()}, null, null);
                    return EmptyMap.INSTANCE;
                }
                case "move": {
                    if (destinationPath == null) {
                        throw new IllegalArgumentException("Required value was null.");
                    }
                    List targetSegments = splitPathSegments(destinationPath);
                    // The destination must have at least two segments, and
                    // CollectionUtils.first must give the same value for it as for the source
                    // path.
                    if (targetSegments.size() < 2 || !ObjectUtils.equal(CollectionUtils.first(targetSegments), CollectionUtils.first(segments))) {
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                    if (targetSegments.size() == 2 && StringMatcher.isEqual((String) targetSegments.get(1), "Android")) {
                        throw new SecurityException();
                    }
                    // The destination is resolved through resolveFile, so it passes the same root,
                    // Android and canonical checks as the source.
                    PlatformCompat.moveFile(file.toPath(), resolveFile(roots, targetSegments).toPath(), new CopyOption[0]);
                    return EmptyMap.INSTANCE;
                }
                case "mkdir": {
                    PlatformCompat.createDirectory(file.toPath(), new FileAttribute[0]);
                    return EmptyMap.INSTANCE;
                }
                default:
                    break;
            }
            // Any other operation name is refused.
            throw new IllegalArgumentException();
        }
    }

    @Override
    public void onMethodCall(MethodCall call, ChannelResult result) {
        call.getClass();
        Object arguments = call.arguments;
        // Non-map arguments are reported through Preconditions.require before any pending state
        // changes.
        if (!(arguments instanceof Map)) {
            Preconditions.require("Map arguments expected");
            return;
        }
        PendingShare pendingShareHandle = (PendingShare) this.secondary;
        pendingShareHandle.getClass();
        AtomicBoolean ready = pendingShareHandle.ready;
        // When the ready flag was true, it is cleared and the new sink is stored. When it was
        // already false, the sink stored earlier, if any, gets an "unavailable" error before being
        // replaced. Both branches also clear SharePlusPendingIntent.a.
        if (ready.compareAndSet(true, false)) {
            SharePlusPendingIntent.a = "";
            ready.set(false);
            pendingShareHandle.pendingSink = result;
        } else {
            ChannelResult pendingSink = pendingShareHandle.pendingSink;
            if (pendingSink != null) {
                pendingSink.error("dev.fluttercommunity.plus/share/unavailable", null, null);
            }
            SharePlusPendingIntent.a = "";
            ready.set(false);
            pendingShareHandle.pendingSink = result;
        }
        if (call.method.equals("share")) {
            ManagerHolder handler = (ManagerHolder) this.primary;
            Map shareArguments = (Map) arguments;
            Invoker callback = new Invoker(5, this, result);
            // The share runs as a coroutine on the holder's scope. The Invoker carries this
            // handler and the result sink, so completion can reach the caller.
            CoroutineLauncher.launch((JobScope) handler.scope, null, new FetchTask(handler, callback, shareArguments, null, 6), 3);
            return;
        }
        result.success(null);
    }

    @Override
    public void onKeyEvent(KeyEvent keyEvent, CameraValidator cameraValidator) {
        int action = keyEvent.getAction();
        if (action != KeyEvent.ACTION_DOWN && action != KeyEvent.ACTION_UP) {
            cameraValidator.onKeyEventHandled(false);
            return;
        }
        Character character = ((CharacterMapper) this.secondary).mapCodePoint(keyEvent.getUnicodeChar());
        boolean isKeyUp = action != KeyEvent.ACTION_DOWN;
        ChannelHolder channelHolder = (ChannelHolder) this.primary;
        TaskHandler replyHandler = new TaskHandler(13, cameraValidator);
        ChannelBridge channel = channelHolder.channel;
        HashMap keyEventParamMap = new HashMap<>();
        keyEventParamMap.put("type", isKeyUp ? "keyup" : "keydown");
        keyEventParamMap.put("keymap", "android");
        keyEventParamMap.put("flags", keyEvent.getFlags());
        // getUnicodeChar(0) gives the code point with no meta keys applied, next to the
        // meta-adjusted codePoint.
        keyEventParamMap.put("plainCodePoint", keyEvent.getUnicodeChar(0));
        keyEventParamMap.put("codePoint", keyEvent.getUnicodeChar());
        keyEventParamMap.put("keyCode", keyEvent.getKeyCode());
        keyEventParamMap.put("scanCode", keyEvent.getScanCode());
        keyEventParamMap.put("metaState", keyEvent.getMetaState());
        keyEventParamMap.put("character", character.toString());
        keyEventParamMap.put("source", keyEvent.getSource());
        keyEventParamMap.put("deviceId", keyEvent.getDeviceId());
        keyEventParamMap.put("repeatCount", keyEvent.getRepeatCount());
        // The reply is wrapped in a TaskHandler(1) around a TaskHandler(13) that holds the
        // validator, so the handled result reaches onKeyEventHandled asynchronously.
        channel.send(keyEventParamMap, new TaskHandler(1, replyHandler));
    }

    @Override
    public Object get() {
        ContextProvider provider = (ContextProvider) this.primary;
        Context context = (Context) provider.context;
        InstanceSource factory = (InstanceSource) this.secondary;
        Object channel = factory.get();
        return new BackendContext(context, (ChannelBridge) channel);
    }

    // Attached use cases keep their specs; new use cases get suggested ones checked against the camera's combinations.
    public ResolvedSpecs resolveSuggestedStreamSpecs(int cameraMode, CameraInfoSource cameraInfo, ArrayList newUseCases,
            ArrayList attachedUseCases, ConfigurationProvider configurationProvider, Range range, boolean featureCombo) {
        // Boxed 0 is the default for the session type and surface priority options read below.
        Integer zero = 0;
        cameraInfo.getClass();
        configurationProvider.getClass();
        range.getClass();
        ArrayList useCaseConfigs = new ArrayList<>();
        String cameraId = cameraInfo.getCameraId();
        cameraId.getClass();
        Map resolvedUseCaseConfigsWithSpecs = new LinkedHashMap<>();
        Map configToUseCaseMap = new LinkedHashMap<>();
        int attachedCount = attachedUseCases.size();
        int attachedIndex = 0;
        // Rebuilds a StreamSpecInfo for each attached use case so it can be checked together with
        // the new ones. Each must already carry an attached spec and a resolution.
        while (attachedIndex < attachedCount) {
            UseCaseAttachment attachment = (UseCaseAttachment) attachedUseCases.get(attachedIndex);
            attachedIndex++;
            AttachedSpec attachedSpec = attachment.attachedSpec;
            if (attachedSpec == null) {
                Preconditions.require("Attached stream spec cannot be null for already attached use cases.");
                return null;
            }
            CameraRegistry registry = (CameraRegistry) this.secondary;
            if (registry == null) {
                Toaster.show("Required value was null.");
                return null;
            }
            int inputFormat = attachment.config.getInputFormat();
            Size resolution = attachment.getResolution();
            if (resolution == null) {
                Preconditions.require("Attached surface resolution cannot be null for already attached use cases.");
                return null;
            }
            SurfaceTarget target = attachment.config.getTarget();
            boolean hasCamera = registry.cameras.containsKey(cameraId);
            // Membership is checked before the lookup. The lookup itself runs under registry.lock,
            // so a concurrent change to the camera map cannot interleave with it.
            ArgumentChecker.require("No such camera id in supported combination list: ".concat(cameraId), hasCamera);
            CombinationChecker camera;
            synchronized (registry.lock) {
                camera = registry.cameras.get(cameraId);
            }
            if (camera == null) {
                Preconditions.require("No such camera id in supported combination list: ".concat(cameraId));
                return null;
            }
            StreamConfigSpec streamConfigSpec = camera.transformSurfaceConfig(cameraMode, inputFormat, resolution, target);
            int format = attachment.config.getInputFormat();
            Size size = attachment.getResolution();
            size.getClass();
            RangeProfile dynamicRange = attachedSpec.dynamicRange;
            ArrayList captureTypes = new ArrayList<>();
            // A multi use case contributes the capture types of all its children; a plain one
            // contributes only its own.
            if (attachment instanceof MultiUseCase) {
                for (UseCaseAttachment child : (HashSet<UseCaseAttachment>) ((MultiUseCase) attachment).children.useCases) {
                    captureTypes.add(child.config.getCaptureType());
                }
            } else {
                captureTypes.add(attachment.config.getCaptureType());
            }
            DynamicRangeProfile implementationOptions = attachedSpec.implementationOptions;
            int sessionType = (Integer) attachment.config.retrieveOption(UseCaseSettings.SESSION_TYPE, zero);
            OptionSource options = attachment.config;
            Range unspecifiedFps = AttachedSpec.UNSPECIFIED_FPS;
            // A use case without a target rate falls back to AttachedSpec.UNSPECIFIED_FPS.
            Range fps = (Range) options.retrieveOption(UseCaseSettings.TARGET_FRAME_RATE, unspecifiedFps);
            if (fps == null) {
                Preconditions.require("Required value was null.");
                return null;
            }
            Boolean strictFps = (Boolean) attachment.config.retrieveOption(UseCaseSettings.STRICT_FRAME_RATE, Boolean.FALSE);
            Objects.requireNonNull(strictFps);
            boolean isStrictFps = strictFps;
            UseCaseSettings settings = attachment.config;
            Size sessionResolution = attachment.getResolution();
            sessionResolution.getClass();
            int sizeFlags = settings.flagsFor(sessionResolution);
            StreamSpecInfo specInfo = new StreamSpecInfo(streamConfigSpec, format, size, dynamicRange, captureTypes, implementationOptions,
                    sessionType, fps, isStrictFps, sizeFlags);
            useCaseConfigs.add(specInfo);
            // Two maps are kept: spec info to attachment, used to map resolved specs back, and
            // attachment to its current spec, which forms the base of the result.
            configToUseCaseMap.put(specInfo, attachment);
            resolvedUseCaseConfigsWithSpecs.put(attachment, attachedSpec);
        }

        Pair resolvedConfigs = new Pair<>(resolvedUseCaseConfigsWithSpecs, configToUseCaseMap);
        Object second = resolvedConfigs.second;
        second.getClass();
        Map attachedBySpec = (Map) second;
        // Candidate sizes for the new use cases come from the SizeProvider in primary, using the
        // configured session mode.
        HashMap newUseCaseSizes = SizeMapper.resolveSizes(newUseCases,
                (StreamUsage) configurationProvider.retrieveOption(ConfigurationProvider.SESSION_MODE, StreamUsage.DEFAULT),
                (SizeProvider) this.primary, range);
        String newCameraId = cameraInfo.getCameraId();
        newCameraId.getClass();
        Map suggestedSpecs = new LinkedHashMap<>();
        int maxFrameRate;
        // With no new use cases, all checking is skipped. The attached specs are returned
        // unchanged with a max frame rate of Integer.MAX_VALUE.
        if (!newUseCases.isEmpty()) {
            LinkedHashMap useCaseByConfig = new LinkedHashMap<>();
            LinkedHashMap sizesByConfig = new LinkedHashMap<>();
            Rect sensorRect = null;
            try {
                // A missing sensor rectangle shows up as a NullPointerException and leaves the
                // size resolver without a sensor size.
                sensorRect = cameraInfo.getSensorRect();
            } catch (NullPointerException e) {
                // No sensor rectangle is known.
            }
            ChannelBridge sizeResolver = new ChannelBridge(cameraInfo, sensorRect != null ? Rects.toSize(sensorRect) : null);
            int newCount = newUseCases.size();
            int newIndex = 0;
            // Merges each new use case's config and records its candidate sizes. The
            // LinkedHashMaps keep newUseCases order, which later fixes configList order and the
            // indices built from it.
            while (newIndex < newCount) {
                UseCaseAttachment useCase = (UseCaseAttachment) newUseCases.get(newIndex);
                newIndex++;
                Object sizes = newUseCaseSizes.get(useCase);
                if (sizes == null) {
                    Preconditions.require("Required value was null.");
                    return null;
                }
                SizePair sizePair = (SizePair) sizes;
                UseCaseSettings mergedConfig = useCase.toUseCaseConfig(cameraInfo, sizePair.primaryConfig, sizePair.defaultConfig);
                mergedConfig.getClass();
                useCaseByConfig.put(mergedConfig, useCase);
                sizesByConfig.put(mergedConfig, sizeResolver.sizesFor(mergedConfig));
            }
            StabilizationMode stabilizationMode = StabilizationResolver.resolveMode(newUseCases, new Invoker(4, newUseCaseSizes, cameraInfo));
            CameraRegistry registry = (CameraRegistry) this.secondary;
            if (registry == null) {
                Toaster.show("Required value was null.");
                return null;
            }
            Set attachedKeys = attachedBySpec.keySet();
            ArrayList attachedSpecInfos = new ArrayList<>(attachedKeys);
            int useCaseCount = newUseCases.size();
            int useCaseIndex = 0;
            boolean hasVideoCapture;
            // Only new use cases are scanned for video capture; attached ones do not set
            // hasVideoCapture.
            while (true) {
                if (useCaseIndex >= useCaseCount) {
                    hasVideoCapture = false;
                    break;
                }
                UseCaseAttachment useCase = (UseCaseAttachment) newUseCases.get(useCaseIndex);
                useCaseIndex++;
                if (useCase != null && StabilizationResolver.isVideoCapture(useCase)) {
                    hasVideoCapture = true;
                    break;
                }
            }
            stabilizationMode.getClass();
            boolean hasCamera = registry.cameras.containsKey(newCameraId);
            ArgumentChecker.require("No such camera id in supported combination list: ".concat(newCameraId), hasCamera);
            CombinationChecker camera;
            synchronized (registry.lock) {
                camera = registry.cameras.get(newCameraId);
            }
            if (camera == null) {
                Preconditions.require("No such camera id in supported combination list: ".concat(newCameraId));
                return null;
            }
            CaptureSessionState sessionState = camera.sizeState;
            // The cached preview size is refreshed under the state lock before any size definition
            // is built from it.
            synchronized (sessionState.lock) {
                sessionState.cachedPreviewSize = sessionState.computePreviewSize();
            }
            // Without a size definition the camera builds a new one. Otherwise it is rebuilt with
            // the fresh preview size and every other entry copied over.
            if (camera.sizeDefinition == null) {
                camera.resetSizeDefinition();
            } else {
                Size previewSize = camera.sizeState.getPreviewSize();
                Size analysisSize = camera.getSizeDefinition().analysisSize;
                LinkedHashMap s720pSizes = camera.getSizeDefinition().s720pSizes;
                LinkedHashMap s1440pSizes = camera.getSizeDefinition().s1440pSizes;
                Size recordSize = camera.getSizeDefinition().recordSize;
                LinkedHashMap maximumSizes = camera.getSizeDefinition().maximumSizes;
                LinkedHashMap maximum4x3Sizes = camera.getSizeDefinition().maximum4x3Sizes;
                LinkedHashMap ultraMaximumSizes = camera.getSizeDefinition().ultraMaximumSizes;
                LinkedHashMap s1080pSizes = camera.getSizeDefinition().s1080pSizes;
                camera.sizeDefinition = new SizeDefinition(analysisSize, s720pSizes, previewSize, s1440pSizes, recordSize,
                        maximumSizes, maximum4x3Sizes, ultraMaximumSizes, s1080pSizes);
            }
            Iterable newConfigs = sizesByConfig.keySet();
            newConfigs.getClass();
            ArrayList attachedSessionTypes = new ArrayList<>(ListUtils.sizeOf(attachedSpecInfos));
            int attachedInfoCount = attachedSpecInfos.size();
            for (int i = 0; i < attachedInfoCount; i++) {
                attachedSessionTypes.add(Integer.valueOf(((StreamSpecInfo) attachedSpecInfos.get(i)).sessionType));
            }
            ArrayList newSessionTypes = new ArrayList<>(ListUtils.sizeOf(newConfigs));
            for (UseCaseSettings config : (Iterable<UseCaseSettings>) newConfigs) {
                Integer type = (Integer) config.retrieveOption(UseCaseSettings.SESSION_TYPE, zero);
                type.getClass();
                newSessionTypes.add(type);
            }
            // Attached session types and new ones are combined through CollectionUtils.plus
            // and scanned for type 1.
            ArrayList sessionTypes = CollectionUtils.plus(attachedSessionTypes, newSessionTypes);
            boolean highSpeed = false;
            for (Object type : sessionTypes) {
                if (((Number) type).intValue() == 1) {
                    highSpeed = true;
                    break;
                }
            }
            // One high-speed stream requires all streams to be high-speed.
            if (highSpeed && !sessionTypes.isEmpty()) {
                for (Object type : sessionTypes) {
                    if (((Number) type).intValue() != 1) {
                        Preconditions.require("All sessionTypes should be high-speed when any of them is high-speed");
                        return null;
                    }
                }
            }
            Map filteredSizes;
            // For high speed, each config keeps only sizes that both HighSpeedResolver.commonSizes
            // returns and the camera lists as supported. Order within each list is kept, and a
            // config may end up with an empty list.
            if (highSpeed) {
                HighSpeedResolver highSpeedResolver = camera.highSpeedResolver;
                highSpeedResolver.getClass();
                Iterable commonSizes = HighSpeedResolver.commonSizes(CollectionUtils.toList(sizesByConfig.values()));
                ArrayList supportedSizes = new ArrayList<>();
                for (Object candidate : commonSizes) {
                    if (((List) highSpeedResolver.supportedSizes.getValue()).contains((Size) candidate)) {
                        supportedSizes.add(candidate);
                    }
                }
                filteredSizes = new LinkedHashMap<>(MapBuilder.capacityFor(sizesByConfig.size()));
                for (Map.Entry entry : (Set<Map.Entry>) sizesByConfig.entrySet()) {
                    Object key = entry.getKey();
                    Iterable sizeList = (List) entry.getValue();
                    ArrayList kept = new ArrayList<>();
                    for (Object candidate : sizeList) {
                        if (supportedSizes.contains((Size) candidate)) {
                            kept.add(candidate);
                        }
                    }
                    filteredSizes.put(key, kept);
                }
            } else {
                filteredSizes = sizesByConfig;
            }
            List configList = CollectionUtils.toList(filteredSizes.keySet());
            // Builds config indices ordered by surface priority, highest first. Configs sharing a
            // priority keep configList order. Example: priorities [0, 2, 2, 1] for configs 0 to 3
            // give orderedIndices [1, 2, 3, 0].
            ArrayList orderedIndices = new ArrayList<>();
            ArrayList priorities = new ArrayList<>();
            for (UseCaseSettings config : (List<UseCaseSettings>) configList) {
                Integer priority = (Integer) config.retrieveOption(UseCaseSettings.SURFACE_PRIORITY, zero);
                priority.getClass();
                if (!priorities.contains(priority)) {
                    priorities.add(priority);
                }
            }
            if (priorities.size() > 1) {
                Collections.sort(priorities);
            }
            // Sorting is ascending, so reversing gives descending order. A single priority skips
            // the sort, and reversing one element changes nothing.
            Collections.reverse(priorities);
            for (Object priorityValue : priorities) {
                int priority = ((Number) priorityValue).intValue();
                Iterator iterator = configList.iterator();
                while (iterator.hasNext()) {
                    OptionSource config = (UseCaseSettings) iterator.next();
                    if (priority == ((Integer) config.retrieveOption(UseCaseSettings.SURFACE_PRIORITY, zero)).intValue()) {
                        orderedIndices.add(Integer.valueOf(configList.indexOf(config)));
                    }
                }
            }
            LinkedHashMap dynamicRanges = camera.rangeResolver.resolveRanges(attachedSpecInfos, configList, orderedIndices);
            if (DebugLog.isLoggable("CXCP")) {
                Log.d("CXCP", "resolvedDynamicRanges = " + dynamicRanges);
            }
            // hasJpegR is set when any attached or new stream uses image format 4101.
            boolean hasJpegR = false;
            for (Object info : attachedSpecInfos) {
                if (((StreamSpecInfo) info).imageFormat == 4101) {
                    hasJpegR = true;
                    break;
                }
            }
            if (!hasJpegR) {
                for (Object config : filteredSizes.keySet()) {
                    if (((UseCaseSettings) config).getInputFormat() == 4101) {
                        hasJpegR = true;
                        break;
                    }
                }
            }
            // Every attached and new stream must agree on strict frame rate. The first value seen
            // sets the expectation, and a mismatch shows a toast and stops. Example: attached true
            // and new false returns null.
            Boolean strictFps = null;
            for (Object info : attachedSpecInfos) {
                boolean infoStrict = ((StreamSpecInfo) info).strictFrameRate;
                if (strictFps != null && !strictFps.equals(infoStrict)) {
                    Toaster.show("All isStrictFpsRequired should be the same");
                    return null;
                }
                strictFps = infoStrict;
            }
            for (UseCaseSettings config : (List<UseCaseSettings>) configList) {
                Boolean configStrict = (Boolean) config.retrieveOption(UseCaseSettings.STRICT_FRAME_RATE, Boolean.FALSE);
                Objects.requireNonNull(configStrict);
                if (strictFps != null && !strictFps.equals(configStrict)) {
                    Toaster.show("All isStrictFpsRequired should be the same");
                    return null;
                }
                strictFps = configStrict;
            }
            boolean isStrictFps = strictFps != null ? strictFps : false;
            // The target range starts as UNSPECIFIED_FPS and is narrowed by each attached stream,
            // then by new streams in priority order.
            Range targetFps = AttachedSpec.UNSPECIFIED_FPS;
            targetFps.getClass();
            for (Object info : attachedSpecInfos) {
                Range infoFps = ((StreamSpecInfo) info).targetFrameRate;
                infoFps.getClass();
                targetFps = CombinationChecker.intersectFps(infoFps, targetFps, isStrictFps);
            }
            for (Object index : orderedIndices) {
                OptionSource config = (UseCaseSettings) configList.get(((Number) index).intValue());
                Range configFps = (Range) config.retrieveOption(UseCaseSettings.TARGET_FRAME_RATE, AttachedSpec.UNSPECIFIED_FPS);
                configFps.getClass();
                targetFps = CombinationChecker.intersectFps(configFps, targetFps, isStrictFps);
            }
            boolean previewStabilization = stabilizationMode == StabilizationMode.PREVIEW;
            if (DebugLog.isLoggable("CXCP")) {
                Log.d("CXCP",
                        "getSuggestedStreamSpecifications: isPreviewStabilizationSupported = " + camera.previewStabilizationSupported
                        + ", isFeatureComboInvocation = " + featureCombo);
            }
            // Missing preview stabilization support is fatal only when this is a feature
            // combination call.
            if (previewStabilization && !camera.previewStabilizationSupported && featureCombo) {
                Preconditions.require("Preview stabilization is not supported by the camera.");
                return null;
            }
            targetFps.getClass();
            // One 10-bit dynamic range anywhere raises the whole session's bit depth to 10.
            int bitDepth = 8;
            for (Object profile : dynamicRanges.values()) {
                if (((RangeProfile) profile).bitDepth == 10) {
                    bitDepth = 10;
                    break;
                }
            }
            FeatureSettings featureSettings = new FeatureSettings(cameraMode, bitDepth, hasVideoCapture, stabilizationMode, hasJpegR,
                    highSpeed, featureCombo, false, targetFps, isStrictFps);
            camera.checkFeatures(featureSettings);
            Collection rangeValues = dynamicRanges.values();
            FeatureComboMode checkingMethod;
            if (!featureCombo) {
                checkingMethod = FeatureComboMode.WITHOUT_FEATURE_COMBO;
            } else {
                // Counts requested features: HDR, an upper rate of exactly 60, stabilization ON or
                // PREVIEW, and hasJpegR. Example: HDR with 60 fps counts 2 and checks only with
                // feature combination. jpegR alone counts 1 and tries without it first. 0 never
                // uses it.
                int featureCount = rangeValues.contains(RangeProfile.HDR) ? 1 : 0;
                Integer upper = (Integer) targetFps.getUpper();
                if (upper != null && upper.intValue() == 60) {
                    featureCount++;
                }
                if (stabilizationMode == StabilizationMode.ON || stabilizationMode == StabilizationMode.PREVIEW) {
                    featureCount++;
                }
                if (hasJpegR) {
                    featureCount++;
                }
                if (featureCount > 1) {
                    checkingMethod = FeatureComboMode.WITH_FEATURE_COMBO;
                } else if (featureCount == 1) {
                    checkingMethod = FeatureComboMode.WITHOUT_FEATURE_COMBO_FIRST_AND_THEN_WITH_IT;
                } else {
                    checkingMethod = FeatureComboMode.WITHOUT_FEATURE_COMBO;
                }
            }
            if (DebugLog.isLoggable("CXCP")) {
                Log.d("CXCP", "resolveSpecsByCheckingMethod: checkingMethod = " + checkingMethod);
            }
            SpecResult specResult;
            switch (checkingMethod) {
                case WITHOUT_FEATURE_COMBO: {
                    // Plain resolution: the copied settings turn feature combination off and give
                    // no fps override.
                    FeatureSettings settingsCopy = FeatureSettings.copy(featureSettings, false, null, 895);
                    camera.checkFeatures(settingsCopy);
                    specResult = camera.resolveSpecs(settingsCopy, attachedSpecInfos, filteredSizes, configList, orderedIndices, dynamicRanges);
                    break;
                }
                case WITH_FEATURE_COMBO: {
                    if (featureCombo) {
                        Range unspecifiedFps = AttachedSpec.UNSPECIFIED_FPS;
                    }
                    // Feature combination resolution passes the narrowed targetFps into the copied
                    // settings.
                    FeatureSettings settingsCopy = FeatureSettings.copy(featureSettings, true, targetFps, 639);
                    camera.checkFeatures(settingsCopy);
                    specResult = camera.resolveSpecs(settingsCopy, attachedSpecInfos, filteredSizes, configList, orderedIndices, dynamicRanges);
                    break;
                }
                case WITHOUT_FEATURE_COMBO_FIRST_AND_THEN_WITH_IT: {
                    // An IllegalArgumentException from the plain attempt means no combination was
                    // found without the feature combination. The same inputs are then resolved
                    // again with it enabled, still with no fps override.
                    try {
                        FeatureSettings settingsCopy = FeatureSettings.copy(featureSettings, false, null, 895);
                        camera.checkFeatures(settingsCopy);
                        specResult = camera.resolveSpecs(settingsCopy, attachedSpecInfos, filteredSizes, configList, orderedIndices, dynamicRanges);
                        break;
                    } catch (IllegalArgumentException e) {
                        if (DebugLog.isLoggable("CXCP")) {
                            Log.d("CXCP",
                                    "Failed to find a supported combination without feature combo, trying again with feature combo",
                                    e);
                        }
                        FeatureSettings retrySettings = FeatureSettings.copy(featureSettings, true, null, 895);
                        camera.checkFeatures(retrySettings);
                        specResult = camera.resolveSpecs(retrySettings, attachedSpecInfos, filteredSizes, configList, orderedIndices, dynamicRanges);
                        break;
                    }
                }
                default:
                    // Reached only for a mode value none of the cases above handles.
                    Toaster.noBranch();
                    return null;
            }
            LinkedHashMap newSpecs = specResult.useCaseSpecs;
            LinkedHashMap updatedAttachedSpecs = specResult.attachedSpecs;
            maxFrameRate = specResult.maxFrameRate;
            // Each new use case must get a spec; a missing one is reported through
            // Preconditions.require.
            for (Map.Entry entry : (Set<Map.Entry>) useCaseByConfig.entrySet()) {
                Object useCase = entry.getValue();
                Object spec = newSpecs.get(entry.getKey());
                if (spec != null) {
                    suggestedSpecs.put(useCase, spec);
                    continue;
                }
                Preconditions.require("Required value was null.");
                return null;
            }
            // Updated specs for attached streams replace the old ones only for spec infos this
            // method built. Other keys are skipped.
            for (Map.Entry entry : (Set<Map.Entry>) updatedAttachedSpecs.entrySet()) {
                if (attachedBySpec.containsKey(entry.getKey())) {
                    Object useCase = attachedBySpec.get(entry.getKey());
                    if (useCase != null) {
                        suggestedSpecs.put(useCase, entry.getValue());
                        continue;
                    }
                    Preconditions.require("Required value was null.");
                    return null;
                }
            }
        } else {
            maxFrameRate = Integer.MAX_VALUE;
        }
        Object first = resolvedConfigs.first;
        first.getClass();
        Map attachedSpecsByUseCase = (Map) first;
        // Starts from the attached specs and overlays the new and updated ones. Insertion order
        // puts attached use cases first, and putAll overwrites their old entries.
        AbstractMap suggested = new LinkedHashMap<>(attachedSpecsByUseCase);
        suggested.putAll(suggestedSpecs);
        return new ResolvedSpecs(suggested, maxFrameRate);
    }

    /**
     * Hands out a restored bundle once per key. The key is removed even when absent, and the whole
     * restored state is dropped once it is empty. Example: consuming "a" and then "b" from {a, b}
     * clears restoredState, so a later call returns null.
     */
    public Bundle consumeRestoredState(String key) {
        SavedStateHolder holder = (SavedStateHolder) primary;
        if (!holder.restored) {
            // Calling before restoration shows this message and returns null.
            Toaster.show("You can 'consumeRestoredStateForKey' only after the corresponding component has moved to the 'CREATED' state");
            return null;
        }
        Bundle restoredState = holder.restoredState;
        if (restoredState == null) {
            return null;
        }
        Bundle bundle = restoredState.containsKey(key) ? BundleReader.getBundle(key, restoredState) : null;
        restoredState.remove(key);
        if (restoredState.isEmpty()) {
            holder.restoredState = null;
        }
        return bundle;
    }

    /**
     * Looks up a backend factory class by backend name and instantiates it. On the first call, the
     * service meta-data is read into a name-to-class map cached in secondary. Missing meta-data
     * caches an empty map, so the lookup is not retried.
     */
    public CctBackendFactory findBackendFactory(String key) {
        if ((Map) secondary == null) {
            Context context = (Context) primary;
            Bundle metaData = null;
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.");
                } else {
                    ServiceInfo serviceInfo = packageManager.getServiceInfo(
                            new ComponentName(context, TransportBackendDiscovery.class),
                            PackageManager.GET_META_DATA);
                    if (serviceInfo != null) {
                        metaData = serviceInfo.metaData;
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.");
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.w("BackendRegistry", "Application info not found.");
            }
            Map map;
            if (metaData == null) {
                Log.w("BackendRegistry",
                        "Could not retrieve metadata, returning empty list of transport backends.");
                map = Collections.EMPTY_MAP;
            } else {
                map = new HashMap<>();
                for (String metaKey : metaData.keySet()) {
                    Object value = metaData.get(metaKey);
                    // Only string values under keys starting with "backend:" count. The class name
                    // is the key after those 8 characters. Example: key "backend:x.Factory" with
                    // value "a, b," maps both a and b to x.Factory. The empty trailing part is
                    // skipped after trimming.
                    if ((value instanceof String) && metaKey.startsWith("backend:")) {
                        for (String part : ((String) value).split(",", -1)) {
                            String backendName = part.trim();
                            if (!backendName.isEmpty()) {
                                map.put(backendName, metaKey.substring(8));
                            }
                        }
                    }
                }
            }
            secondary = map;
        }
        String className = (String) ((Map) secondary).get(key);
        if (className == null) {
            return null;
        }
        // The class must extend CctBackendFactory and have a no-arg constructor. Any reflection
        // failure is logged and returns null instead of throwing.
        try {
            return Class.forName(className).asSubclass(CctBackendFactory.class)
                    .getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (ClassNotFoundException e) {
            Log.w("BackendRegistry", "Class " + className + " is not found.", e);
            return null;
        } catch (IllegalAccessException e) {
            Log.w("BackendRegistry", "Could not instantiate " + className + ".", e);
            return null;
        } catch (InstantiationException e) {
            Log.w("BackendRegistry", "Could not instantiate " + className + ".", e);
            return null;
        } catch (NoSuchMethodException e) {
            Log.w("BackendRegistry", "Could not instantiate " + className, e);
            return null;
        } catch (InvocationTargetException e) {
            Log.w("BackendRegistry", "Could not instantiate " + className, e);
            return null;
        }
    }

    /**
     * Checks whether the font paint can draw the characters in [start, end) and caches the answer
     * in the GlyphInfo: state 0 means unknown, 2 drawable and 1 not. Later calls for the same
     * glyph skip the paint check.
     */
    public boolean hasEmojiGlyph(CharSequence charSequence, int start, int end, GlyphInfo glyphInfo) {
        if (glyphInfo.glyphState == 0) {
            EmojiFontHolder fontHolder = (EmojiFontHolder) this.secondary;
            TableAccessor table = glyphInfo.getTable();
            int fieldOffset = table.fieldOffset(8);
            if (fieldOffset != 0) {
                ((ByteBuffer) table.buffer).getShort(fieldOffset + table.offset);
            }
            // One StringBuilder per thread is reused and cleared before each check, so concurrent
            // callers do not share text.
            ThreadLocal builderCache = EmojiFontHolder.builderCache;
            if (builderCache.get() == null) {
                builderCache.set(new StringBuilder());
            }
            StringBuilder builder = (StringBuilder) builderCache.get();
            builder.setLength(0);
            for (; start < end; start++) {
                builder.append(charSequence.charAt(start));
            }
            glyphInfo.glyphState = fontHolder.paint.hasGlyph(builder.toString()) ? 2 : 1;
        }
        return glyphInfo.glyphState == 2;
    }

    /**
     * Passes the close to every registered session callback, with the StateMachine in primary as
     * the session. The name is only null-checked.
     */
    public void notifyClosed(String name) {
        name.getClass();
        for (CameraCaptureSession.StateCallback callback : (List<CameraCaptureSession.StateCallback>) ((ListenerList) this.secondary).callbacks) {
            callback.onClosed((StateMachine) this.primary);
        }
    }

    /**
     * Same fan-out as notifyClosed, for a failed configuration.
     */
    public void notifyConfigureFailed(String name) {
        name.getClass();
        for (CameraCaptureSession.StateCallback callback : (List<CameraCaptureSession.StateCallback>) ((ListenerList) this.secondary).callbacks) {
            callback.onConfigureFailed((StateMachine) this.primary);
        }
    }

    /**
     * Same fan-out as notifyClosed, for a completed configuration.
     */
    public void notifyConfigured(String name) {
        name.getClass();
        for (CameraCaptureSession.StateCallback callback : (List<CameraCaptureSession.StateCallback>) ((ListenerList) this.secondary).callbacks) {
            callback.onConfigured((StateMachine) this.primary);
        }
    }

    @Override
    public void loadEvents(EventSinkHandle eventSink) {
        primary = eventSink;
    }

    @Override
    public void onCancel() {
        // Clears the sink when the listener detaches.
        primary = null;
    }

    /**
     * Drops the validator's cached virtual-device flag and camera facings before switching, so the
     * next query recomputes them for the new camera.
     */
    public void resetWithState(String cameraId) {
        CameraValidator camera = (CameraValidator) primary;
        camera.virtualDevice = false;
        camera.cameraFacings = null;

        CameraSwitcher switcher = (CameraSwitcher) secondary;
        switcher.setCameraId(cameraId);
    }

    /**
     * Opens a camera inside a trace section that is ended even when the call throws. On API 28 and
     * later the executor overload is used, with the lazily created executor from the config.
     * Earlier releases pass config.executor() as the third argument. Any throwable, including
     * checked camera exceptions, is rethrown unchanged.
     */
    public Unit openCamera(String id, CameraDevice.StateCallback callback) {
        try {
            CameraConfig config = (CameraConfig) this.secondary;
            CameraManager cameraManager = (CameraManager) ((CameraManagerHolder) this.primary).get();
            String sectionName = TraceNames.forCamera(id) + "#openCamera";
            try {
                Trace.beginSection(sectionName);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    cameraManager.getClass();
                    Executor executor = (Executor) config.executorLazy.getValue();
                    executor.getClass();
                    cameraManager.openCamera(id, executor, callback);
                } else {
                    cameraManager.openCamera(id, callback, config.executor());
                }
            } finally {
                Trace.endSection();
            }
            return Unit.INSTANCE;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public void postToMainThread(Map eventMap) {
        // DispatchTask kind 17 carries this handler and the map and runs on the main looper.
        new Handler(Looper.getMainLooper()).post(new DispatchTask(17, this, (Object) eventMap));
    }

    /**
     * Registers a state provider under a key. The check and the insert happen under holder.lock,
     * so two threads cannot both register the same key. A duplicate key throws.
     */
    public void registerSavedStateProvider(String key, StateProvider provider) {
        provider.getClass();
        SavedStateHolder holder = (SavedStateHolder) primary;
        synchronized (holder.lock) {
            if (holder.providers.containsKey(key)) {
                throw new IllegalArgumentException("SavedStateProvider with the given key is already registered");
            }
            holder.providers.put(key, provider);
        }
    }

    /**
     * Logs a downstream surface failure for the node. A cancellation for target 2 is only warned
     * as a VideoCapture issue. Every other failure is logged as an error with the target's name.
     * Kind 12 uses the SurfaceProcessorNode tag and every other kind the DualSurfaceProcessorNode
     * tag.
     */
    @Override
    public void onError(Throwable th) {
        int target;
        switch (this.kind) {
            default:
                target = ((NodeState) this.primary).target;
                if (target == 2 && th instanceof CancellationException) {
                    DebugLog.warn("DualSurfaceProcessorNode", "Downstream VideoCapture failed to provide Surface.");
                } else {
                    DebugLog.error("DualSurfaceProcessorNode", "Downstream node failed to provide Surface. Target: ".concat(SurfaceTargetNames.nameOf(target)), th);
                }
                return;
            case 12:
                target = ((NodeState) this.primary).target;
                if (target == 2 && th instanceof CancellationException) {
                    DebugLog.warn("SurfaceProcessorNode", "Downstream VideoCapture failed to provide Surface.");
                } else {
                    DebugLog.error("SurfaceProcessorNode", "Downstream node failed to provide Surface. Target: ".concat(SurfaceTargetNames.nameOf(target)), th);
                }
                return;
        }
    }

    /**
     * Adds a class to the recreation list. This is only allowed while the holder is recreatable;
     * otherwise a toast is shown. The ClassRecreator is created on first use, and the class must
     * have a default constructor before its name is recorded.
     */
    public void registerRecreatableClass() {
        SavedStateHolder holder = (SavedStateHolder) primary;
        if (!holder.recreatable) {
            Toaster.show("Can not perform this action after onSaveInstanceState");
            return;
        }

        ClassRecreator recreator = (ClassRecreator) secondary;
        secondary = recreator == null ? new ClassRecreator(this) : recreator;
        try {
            androidx.lifecycle.i_2.class.getDeclaredConstructor(null);
        } catch (NoSuchMethodException nsme) {
            throw new IllegalArgumentException("Class " + androidx.lifecycle.i_2.class.getSimpleName() + " must have default constructor in order to be automatically recreated", nsme);
        }
        ClassRecreator current = (ClassRecreator) secondary;
        if (current != null) {
            String name = androidx.lifecycle.i_2.class.getName();
            current.classNames.add(name);
        }
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is chosen by the call site, and the cast has no effect at run time, so the original
        // throwable propagates unchanged. The RuntimeException return type only lets callers write
        // throw rethrow(x); the method never returns.
        throw (T) thrown;
    }
}
