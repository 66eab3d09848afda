// Robolectric host for the app: plays the Dart side and the phone system (for the console and the job tests).
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.provider.DocumentsProvider;
import messaging.BinaryMessenger;
import com.ralvanex.swiftbridge.DriveService;
import com.ralvanex.swiftbridge.MainActivity;
import engine.EngineHost;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.function.Consumer;
import messaging.ChannelResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowService;
import org.robolectric.shadows.ShadowSigningInfo;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.util.ReflectionHelpers;

/**
 * Each new Host resets static state a previous test may have left (live engines, the drive service
 * instance, the messenger listener, storage volumes, providers and package manager entries). Dart
 * calls are collected in calls, and every observable step is added to events and passed to out.
 */
public final class Host {
    public static final String PKG = "com.ralvanex.swiftbridge";
    /**
     * The authority of the documents provider that sdk registers below level 30, and the one
     * tree() builds URIs for.
     */
    public static final String DOCS = "com.android.externalstorage.documents";
    /** The screens the phone has (not the app's own battery page). */
    public static final String[] SCREENS = {"android.settings.APPLICATION_DETAILS_SETTINGS",
            "android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS", "android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION",
            "android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION", "android.settings.MANAGE_UNKNOWN_APP_SOURCES",
            Intent.ACTION_OPEN_DOCUMENT_TREE, Intent.ACTION_VIEW, Intent.ACTION_CHOOSER,
            "android.intent.action.INSTALL_PACKAGE"};
    /**
     * Granted only for the length of a broadcast or provider call.
     */
    private static final String DUMP = "android.permission.DUMP";

    public final Application app = RuntimeEnvironment.getApplication();
    public final File storage;
    /** Calls from the app to Dart: dart#N is calls.get(N - 1). */
    public final List<BinaryMessenger.DartCall> calls = new CopyOnWriteArrayList<>();
    /** Every line reported: dart calls, events, started activities, services. */
    public final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Each reported line is also passed here; the default drops it, and a caller can replace it to
     * see lines as they happen.
     */
    public volatile Consumer<String> out = line -> { };
    public ActivityController<MainActivity> controller;
    public MainActivity activity;
    /**
     * True from start() or an activity("start") step until the next other step; it decides whether
     * stop or destroy must pause and stop first.
     */
    private boolean onScreen;
    public final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * The last start id given to each running service, compared in pump with the id passed to
     * stopSelf.
     */
    private final Map<Class<?>, Integer> startIds = new HashMap<>();

    /** A fresh phone whose storage is the folder; SDK 35, no all-files access. */
    public Host(File storage) {
        this.storage = storage;
        storage.mkdirs();
        // Calls sdk with the runner's API level, which resets SDK_INT and registers the documents
        // provider when the level is below 30.
        sdk(RuntimeEnvironment.getApiLevel());
        // Clears static state a previous test may have left: the live engine list and the drive
        // service instance.
        EngineHost.live.clear();
        DriveService.instance = null;
        // Records each Dart call and reports it as 'dart#N channel method json', where N is its
        // 1-based position in calls.
        BinaryMessenger.listener = new BinaryMessenger.Listener() {
            public void onDartCall(BinaryMessenger.DartCall call) {
                calls.add(call);
                report("dart#" + calls.size() + " " + shortName(call.channel) + " " + call.method + " " + json(call.arguments));
            }

            public void onMessage(String channel, ByteBuffer message) {
            }
        };
        StorageManager storageManager = app.getSystemService(StorageManager.class);
        // Replaces the storage volumes with a single primary volume over the given folder.
        shadowOf(storageManager).resetStorageVolumeList();
        shadowOf(storageManager).addStorageVolume(new StorageVolumeBuilder("primary", storage, "Internal storage",
                UserHandle.of(0), "mounted").setIsPrimary(true).build());
        ShadowEnvironment.addExternalDir(storage.getAbsolutePath());
        // The media provider creates its files under the storage folder.
        Robolectric.setupContentProvider(Media.class, "media").base = storage;
        // With checkActivities on, starting an activity that no registered filter matches throws,
        // so screens() decides which intents can start.
        shadowOf(app).checkActivities(true);
        screens(SCREENS);
        // Maps the app's uid to its package name so that uid-based package lookups resolve.
        shadowOf(app.getPackageManager()).setPackagesForUid(app.getApplicationInfo().uid, PKG);
        allFiles(false);
        installs(false);
    }

    public MainActivity start() {
        return start(new Intent(Intent.ACTION_MAIN));
    }

    public MainActivity start(Intent intent) {
        // The intent is pointed at MainActivity explicitly, so any action can launch it.
        controller = Robolectric.buildActivity(MainActivity.class, intent.setClassName(app, MainActivity.class.getName()));
        activity = controller.setup().get();
        onScreen = true;
        // Settling runs what setup posted, so the activity's startup work has run when start
        // returns.
        settle();
        return activity;
    }

    /** The activity's lifecycle as the system drives it: "stop" (leaves the screen), "start" (back), "destroy". */
    public void activity(String step) {
        // Trace: on screen, 'destroy' pauses and stops, then destroys; off screen, 'destroy' only
        // destroys and 'stop' does nothing.
        boolean was = onScreen;
        onScreen = step.equals("start");
        if (step.equals("start")) {
            controller.restart().resume();
        } else if (was) {
            controller.pause().stop();
        }
        if (step.equals("destroy")) {
            controller.destroy();
        }
        settle();
    }

    /** Registered receivers as "Class action,action". */
    public List<String> receivers() {
        List<String> list = new ArrayList<>();
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            List<String> actions = new ArrayList<>();
            wrapper.intentFilter.actionsIterator().forEachRemaining(actions::add);
            list.add(wrapper.broadcastReceiver.getClass().getSimpleName() + " " + String.join(",", actions));
        }
        return list;
    }

    /** A deep link: onNewIntent of the running activity, or a cold start. */
    public void view(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // A missing or destroyed activity gets a cold start; otherwise the running activity
        // receives the intent.
        if (activity == null || activity.isDestroyed()) {
            start(intent);
        } else {
            controller.newIntent(intent);
            settle();
        }
    }

    /** An activity result, as the system delivers it when a started screen finishes. */
    public void result(int requestCode, int resultCode, Intent data) {
        activity.onActivityResult(requestCode, resultCode, data);
        settle();
    }

    /** A Dart call into the newest engine with a handler on the channel ("events" or a full name). */
    public Reply call(String channel, String method, Object args) {
        // A short name gets the package prefix, so 'events' becomes the package name plus
        // '/events'; a name containing a slash or a dot is used as given.
        String name = fullName(channel);
        Reply reply = new Reply(shortName(name) + " " + method);
        BinaryMessenger messenger = null;
        // The loop keeps the last live engine whose messenger handles the name, so the newest
        // engine wins when several do.
        for (EngineHost engine : EngineHost.live) {
            if (engine.dartExecutor.messenger.hasHandler(name)) {
                messenger = engine.dartExecutor.messenger;
            }
        }
        if (messenger == null) {
            // If no engine has a handler, the reply is notImplemented at once.
            reply.notImplemented();
        } else {
            messenger.deliver(name, method, args, reply);
        }
        settle();
        return reply;
    }

    /** Dart answers dart#n with a value. */
    public void answer(int n, Object value) {
        // n is 1-based, matching the dart#N labels in events.
        calls.get(n - 1).answer(value);
        settle();
    }

    public BinaryMessenger.DartCall last(String method) {
        // Searches backward, so the latest call with that method is returned; null if there is
        // none.
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i).method.equals(method)) {
                return calls.get(i);
            }
        }
        return null;
    }

    /** A broadcast as adb's shell sends it (the shell holds DUMP). */
    public void broadcast(String action, Map<String, ?> extras) {
        // DUMP is revoked in finally even if sending throws, so it never outlasts the broadcast.
        shadowOf(app).grantPermissions(DUMP);
        try {
            app.sendBroadcast(new Intent(action).putExtras(bundle(extras)));
        } finally {
            shadowOf(app).denyPermissions(DUMP);
        }
        settle();
    }

    /** UsbFinderProvider.call from adb's shell (uid 2000, holding DUMP) on a thread; replies the Bundle as a Map. */
    public Reply provider(String method, String arg, Map<String, ?> extras) {
        Reply reply = new Reply("provider " + method);
        // Robolectric checks a calling permission against the app's own uid, so DUMP is held during the call.
        shadowOf(app).grantPermissions(DUMP);
        // The call runs off the main thread, so the main looper can still be pumped while the
        // provider waits.
        Thread shell = new Thread(() -> {
            // The calling identity is set only on this thread, so the main thread's identity is
            // unchanged.
            ShadowBinder.setCallingIdentityForCurrentThread(ShadowBinder.CallingIdentity.newBuilder().setUid(2000)
                    .setPid(4242).setUserHandle(UserHandle.of(0)).build());
            try {
                // A runtime exception becomes an error reply named by the exception's simple class
                // name.
                reply.success(map(app.getContentResolver().call(Uri.parse("content://" + PKG + ".usb-finder"), method, arg, bundle(extras))));
            } catch (RuntimeException e) {
                reply.error(e.getClass().getSimpleName(), e.getMessage(), null);
            } finally {
                shadowOf(app).denyPermissions(DUMP);
            }
        });
        // The loop below polls every 5 ms until the thread ends or waits with a timeout; settling
        // any sooner could idle the looper before the work is posted.
        shell.start();
        // The call has posted its work to the main thread once the shell thread waits for the answer.
        while (shell.isAlive() && shell.getState() != Thread.State.TIMED_WAITING) {
            sleep(5);
        }
        // Settling runs the posted work; the reply may arrive later, so callers can await() it.
        settle();
        return reply;
    }

    /** All-files access (the MANAGE_EXTERNAL_STORAGE app-op) on or off. */
    public void allFiles(boolean on) {
        // Sets the app-op for the app's own uid and package to allowed or errored.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, PKG, on ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /** Whether the user lets the app install packages (the unknown-sources setting). */
    public void installs(boolean allowed) {
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(allowed);
    }

    /** A downloaded update at cache/updates/SwiftBridge.apk, read by the package manager as this package
     * at that version, signed by signer (hex; the installed app's signer is "a1"). */
    public void update(String versionName, long versionCode, String signer) throws IOException {
        // The file itself is empty; the archive info registered for its path supplies the version
        // and signer.
        File apk = new File(app.getCacheDir(), "updates/SwiftBridge.apk");
        apk.getParentFile().mkdirs();
        apk.createNewFile();
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        info.versionName = versionName;
        info.setLongVersionCode(versionCode);
        info.signingInfo = signing(signer);
        // The installed package's signature is written on every call, before the archive info is
        // registered.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(PKG).signingInfo = signing("a1");
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), info);
    }

    private static SigningInfo signing(String signer) {
        SigningInfo info = new SigningInfo();
        ((ShadowSigningInfo) Shadow.extract(info)).setSignatures(new Signature[] {new Signature(signer)});
        return info;
    }

    /** The SDK level the app sees; below 30 the system's documents provider serves the storage folder. */
    public void sdk(int level) {
        // Sets Build.VERSION.SDK_INT by reflection, so the code under test sees the new level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", level);
        // Registers the documents provider only once; if a provider already answers for the
        // authority, it is left in place.
        if (level < 30 && app.getContentResolver().acquireContentProviderClient(DOCS) == null) {
            Documents.base = storage;
            ProviderInfo info = new ProviderInfo();
            info.authority = DOCS;
            info.exported = true;
            info.grantUriPermissions = true;
            // Reading and writing both require MANAGE_DOCUMENTS.
            info.readPermission = info.writePermission = "android.permission.MANAGE_DOCUMENTS";
            // The wrapper is built first, then the inner provider is attached with the same info,
            // so it knows its authority.
            Robolectric.buildContentProvider(DocumentsHost.class).create(info).get().documents.attachInfo(app, info);
        }
    }

    /** The document tree a picker returns for a folder under the storage folder ("" for the folder). */
    public static Uri tree(String path) {
        // For example, tree("Music") gives the tree URI for document id primary:Music, and
        // tree("") gives the whole folder.
        return DocumentsContract.buildTreeDocumentUri(DOCS, "primary:" + path);
    }

    /** The screens that start; starting any other throws ActivityNotFoundException. */
    public void screens(String... actions) {
        // Every allowed action resolves to one system placeholder activity; its filters are
        // cleared first, so each call replaces the previous set.
        ComponentName system = new ComponentName("android", "android.Screen");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(system);
        shadowOf(app.getPackageManager()).clearIntentFilterForActivity(system);
        for (String action : actions) {
            IntentFilter plain = new IntentFilter(action);
            IntentFilter withData = new IntentFilter(action);
            // Three filters per action cover intents with no data, with a data URI in one of these
            // schemes, and with such a URI plus any MIME type.
            IntentFilter typed = IntentFilter.create(action, "*/*");
            for (String scheme : new String[] {"package", "content", "file", "http", "https"}) {
                withData.addDataScheme(scheme);
                typed.addDataScheme(scheme);
            }
            for (IntentFilter filter : new IntentFilter[] {plain, withData, typed}) {
                // Implicit activity starts only match filters that include CATEGORY_DEFAULT.
                filter.addCategory(Intent.CATEGORY_DEFAULT);
                shadowOf(app.getPackageManager()).addIntentFilterForActivity(system, filter);
            }
        }
    }

    /** Runs what is due on the main thread, starts and stops services, lets worker threads finish (50 ms quiet). */
    public void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The loop also stops after 3 s of real time, even if the app never goes quiet.
        long end = System.currentTimeMillis() + 3000;
        for (int quiet = 0; quiet < 10 && System.currentTimeMillis() < end; sleep(5)) {
            boolean busy = !looper.isIdle();
            looper.idle();
            // pump comes first in the expression, so it runs every round; a round counts as quiet
            // only if the looper was idle and pump changed nothing, and any activity resets the
            // count to 0.
            quiet = pump() || busy ? 0 : quiet + 1;
        }
    }

    /** Runs what is due on the main thread and starts or stops services, without waiting. */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        pump();
    }

    /** Time passes: the main looper's clock runs forward. */
    public void waitMs(long ms) {
        settle();
        // The clock moves in steps of at most 100 ms: 250 ms runs 100, 100, then 50, with pump
        // after each step and a 1 ms real pause for worker threads.
        for (long t = 0; t < ms; t += 100, sleep(1)) {
            shadowOf(Looper.getMainLooper()).idleFor(Math.min(100, ms - t), TimeUnit.MILLISECONDS);
            pump();
        }
        settle();
    }

    /** Starts the services the app started, destroys stopped ones, reports started activities; true if any. */
    public boolean pump() {
        boolean changed = false;
        // Drains the queue of start requests; the loop's update sets changed after each one
        // handled.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; changed = true) {
            startService(intent);
        }
        for (Intent intent; (intent = shadowOf(app).getNextStoppedService()) != null; changed = true) {
            stopService(classOf(intent));
        }
        // Iterates over a copy, because stopService removes entries from services.
        for (Class<?> type : new ArrayList<>(services.keySet())) {
            ShadowService shadow = shadowOf(services.get(type).get());
            // A service that called stopSelf is destroyed if the stop id is 0 or equals its latest
            // start id; an older id leaves it running, since a newer start came after.
            if (shadow.isStoppedBySelf() && (shadow.getStopSelfId() == 0 || shadow.getStopSelfId() == startIds.get(type))) {
                stopService(type);
                changed = true;
            }
        }
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; changed = true) {
            // Started activities are taken off the queue and reported, so started() later reads
            // them from events.
            report("activity " + intent.getAction() + " " + intent.getDataString());
        }
        return changed;
    }

    /** Starts a service as the system does: created on its first start, then onStartCommand. */
    @SuppressWarnings("unchecked")
    public Service startService(Intent intent) {
        Class<? extends Service> type = (Class<? extends Service>) classOf(intent);
        ServiceController<? extends Service> service = services.get(type);
        // The first start creates the service and sets its start-id counter to 0; each start then
        // increments it, so ids run 1, 2, 3.
        if (service == null) {
            service = Robolectric.buildService(type, intent).create();
            services.put(type, service);
            startIds.put(type, 0);
            report("service create " + type.getSimpleName());
        }
        startIds.put(type, startIds.get(type) + 1);
        report("service start " + type.getSimpleName() + " " + intent.getAction());
        // onStartCommand gets flags 0 and the new start id.
        service.withIntent(intent).startCommand(0, startIds.get(type));
        return service.get();
    }

    /** The system restarts a killed sticky service: a new instance whose onStartCommand gets no intent. */
    public Service restart(Class<? extends Service> type) {
        stopService(type);
        // A fresh instance built without an intent; its start id begins again at 1.
        ServiceController<? extends Service> service = Robolectric.buildService(type).create();
        services.put(type, service);
        startIds.put(type, 1);
        report("service restart " + type.getSimpleName());
        // onStartCommand is called directly with a null intent and the retry flag.
        service.get().onStartCommand(null, Service.START_FLAG_RETRY, 1);
        settle();
        return service.get();
    }

    /** The screens started so far, as their "activity <action> <data>" lines. */
    public List<String> started() {
        return events.stream().filter(line -> line.startsWith("activity ")).collect(Collectors.toList());
    }

    /** A file Dart stages in the app's cache folder, where put takes uploads from. */
    public File stage(String name, String text) throws IOException {
        File file = new File(app.getCacheDir(), name);
        java.nio.file.Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    public void stopService(Class<?> type) {
        // Removing first means a second stop of the same class reports nothing.
        ServiceController<? extends Service> service = services.remove(type);
        if (service != null) {
            report("service destroy " + type.getSimpleName());
            service.destroy();
        }
    }

    private static Class<?> classOf(Intent intent) {
        // Needs an explicit component; the class is loaded by name through the test's class
        // loader.
        return ReflectionHelpers.loadClass(Host.class.getClassLoader(), intent.getComponent().getClassName());
    }

    private void report(String line) {
        events.add(line);
        out.accept(line);
    }

    private static void sleep(long ms) {
        // Parks the thread, so there is no InterruptedException to handle.
        LockSupport.parkNanos(ms * 1_000_000);
    }

    public static String fullName(String channel) {
        return channel.contains("/") || channel.contains(".") ? channel : PKG + "/" + channel;
    }

    public static String shortName(String channel) {
        // The reverse of fullName: the package prefix is stripped, and any other name is returned
        // unchanged.
        return channel.startsWith(PKG + "/") ? channel.substring(PKG.length() + 1) : channel;
    }

    /** JSON text to what Dart's codec delivers: Map, List, String, Integer/Long, Double, Boolean, null. */
    public static Object parse(String json) {
        try {
            // nextValue reads any JSON value, so bare scalars such as 3 or "x" parse too.
            return plain(new JSONTokener(json).nextValue());
        } catch (JSONException e) {
            throw new IllegalArgumentException("bad json: " + json, e);
        }
    }

    private static Object plain(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, plain(((JSONObject) value).get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                list.add(plain(((JSONArray) value).get(i)));
            }
            return list;
        }
        // JSONObject.NULL becomes Java null; numbers, strings and booleans pass through as the
        // tokener produced them.
        return value == JSONObject.NULL ? null : value;
    }

    public static Map<String, Object> map(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        for (String key : bundle.keySet()) {
            // Bundle.get is the untyped getter, so each value keeps its stored type.
            map.put(key, bundle.get(key));
        }
        return map;
    }

    /** One line of JSON for a value. */
    public static String json(Object value) {
        Object wrapped = JSONObject.wrap(value);
        // Strings are quoted, and the escaped slashes the JSON library writes are turned back into
        // plain slashes, so URIs print unescaped.
        return (wrapped instanceof String ? JSONObject.quote((String) wrapped) : String.valueOf(wrapped)).replace("\\/", "/");
    }

    /** Extras as adb's shell types them: int, boolean, else string. */
    public static Bundle bundle(Map<String, ?> extras) {
        Bundle bundle = new Bundle();
        // A null map gives an empty bundle.
        for (Map.Entry<String, ?> e : extras == null ? Map.<String, Object>of().entrySet() : extras.entrySet()) {
            Object v = e.getValue();
            if (v instanceof Integer) {
                bundle.putInt(e.getKey(), (Integer) v);
            } else if (v instanceof Boolean) {
                bundle.putBoolean(e.getKey(), (Boolean) v);
            } else {
                // A null value is stored as a null string; longs, doubles and any other type
                // become their toString text.
                bundle.putString(e.getKey(), v == null ? null : v.toString());
            }
        }
        return bundle;
    }

    /** A result Intent: "data" uri, "tree" (a picked folder under storage), "flags", extras. */
    public static Intent intent(Map<String, ?> json) {
        // Copies the map, so removing the special keys leaves the caller's map intact.
        Map<String, Object> extras = new HashMap<>(json);
        Object tree = extras.remove("tree");
        Object data = extras.remove("data");
        Object flags = extras.remove("flags");
        Intent intent = new Intent().putExtras(bundle(extras));
        if (tree != null) {
            intent.setData(tree(tree.toString())).addFlags(0x43);
        }
        // Applied after tree, so a data entry overrides the tree URI.
        if (data != null) {
            intent.setData(Uri.parse(data.toString()));
        }
        if (flags != null) {
            // flags replaces all flags, including those that tree added.
            intent.setFlags(((Number) flags).intValue());
        }
        return intent;
    }

    /** The one reply to a call, reported as "reply <label> <text>"; await() runs the host until it comes (10 s at most). */
    public final class Reply implements ChannelResult {
        public final String label;
        /** "ok <json>", "error <code> <message>" or "notImplemented"; null while pending. */
        public volatile String text;
        /**
         * The success value exactly as given, before any JSON conversion.
         */
        public volatile Object value;
        /**
         * Set only by error.
         */
        public volatile String code;

        Reply(String label) {
            this.label = label;
        }

        public void success(Object result) {
            value = result;
            done("ok " + json(result));
        }

        public void error(String code, String message, Object details) {
            this.code = code;
            done("error " + code + " " + message);
        }

        public void notImplemented() {
            done("notImplemented");
        }

        /**
         * Synchronized because replies can come from the shell thread as well as the main thread;
         * the first reply wins, and later ones are reported as 'reply again' without changing
         * text.
         */
        private synchronized void done(String result) {
            if (text != null) {
                report("reply again " + label + " " + result);
                return;
            }
            text = result;
            report("reply " + label + " " + result);
        }

        public Reply await() {
            // Each round moves the looper clock 10 ms and settles; the 10 s bound is real time,
            // and a reply that never comes leaves text null.
            for (long end = System.currentTimeMillis() + 10000; text == null && System.currentTimeMillis() < end; ) {
                waitMs(10);
            }
            return this;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    /** Stand-in for the system's MediaStore (downloads): rows in memory, files under the storage folder. */
    public static class Media extends ContentProvider {
        /**
         * Set by Host's constructor right after the provider is set up; the relative_path of an
         * insert resolves under it.
         */
        File base;
        /**
         * Row ids are 1-based positions in this list, and rows are never removed, so ids stay
         * stable.
         */
        final List<ContentValues> rows = new ArrayList<>();

        public boolean onCreate() {
            return true;
        }

        ContentValues row(Uri uri) {
            int id = (int) ContentUris.parseId(uri);
            // An id out of range and a row whose file is gone both read as missing, which is how
            // delete takes effect.
            ContentValues row = id > 0 && id <= rows.size() ? rows.get(id - 1) : null;
            return row != null && new File(row.getAsString("_data")).exists() ? row : null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            File dir = new File(base, values.getAsString("relative_path"));
            String name = values.getAsString("_display_name");
            File file = new File(dir, name);
            for (int n = 1; file.exists(); n++) {
                // A taken name gets a counter before its extension, so a.txt becomes a (1).txt,
                // then a (2).txt; a name with no extension gets the counter at the end.
                file = new File(dir, name.replaceFirst("(\\.[^.]*)?$", " (" + n + ")$1"));
            }
            try {
                dir.mkdirs();
                file.createNewFile();
            } catch (IOException e) {
                // If the file cannot be created, the insert returns null.
                return null;
            }
            ContentValues row = new ContentValues(values);
            row.put("_data", file.getPath());
            row.put("_display_name", file.getName());
            // Stored in seconds, as the media store's date_added column is.
            row.put("date_added", System.currentTimeMillis() / 1000);
            rows.add(row);
            return ContentUris.withAppendedId(uri, rows.size());
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            ContentValues row = row(uri);
            if (row != null) {
                // The size is measured on each query, so it reflects later writes to the file.
                row.put("_size", new File(row.getAsString("_data")).length());
                Object[] values = new Object[projection.length];
                for (int i = 0; i < values.length; i++) {
                    // Any column the row lacks comes back as null.
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            ContentValues row = row(uri);
            if (row != null) {
                row.putAll(values);
            }
            return row == null ? 0 : 1;
        }

        public int delete(Uri uri, String selection, String[] selectionArgs) {
            ContentValues row = row(uri);
            // Only the file is deleted; the row stays, but row() then reports it missing.
            return row != null && new File(row.getAsString("_data")).delete() ? 1 : 0;
        }

        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            ContentValues row = row(uri);
            if (row == null) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(new File(row.getAsString("_data")), ParcelFileDescriptor.parseMode(mode));
        }

        public String getType(Uri uri) {
            ContentValues row = row(uri);
            return row == null ? null : row.getAsString("mime_type");
        }
    }

    /** Robolectric's resolver calls the old query form, final in DocumentsProvider; this passes calls on. */
    public static class DocumentsHost extends ContentProvider {
        final Documents documents = new Documents();

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The old query form is mapped to the Bundle form, and the selection and sort order
            // are dropped.
            return documents.query(uri, projection, (Bundle) null, null);
        }

        public Bundle call(String method, String arg, Bundle extras) {
            return documents.call(method, arg, extras);
        }

        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return documents.openFile(uri, mode);
        }

        public String getType(Uri uri) {
            return documents.getType(uri);
        }

        public Uri insert(Uri uri, ContentValues values) {
            throw new UnsupportedOperationException();
        }

        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            throw new UnsupportedOperationException();
        }

        public int delete(Uri uri, String selection, String[] selectionArgs) {
            throw new UnsupportedOperationException();
        }
    }

    /** Stand-in for the system's external-storage documents provider over the storage folder (ids "primary:<path>"). */
    public static class Documents extends DocumentsProvider {
        /**
         * Static, so the instance Robolectric creates and the static helpers share the folder that
         * sdk sets.
         */
        static File base;

        static File file(String id) throws FileNotFoundException {
            // The part of the id after the first colon is a path under base; primary:Music/a.mp3
            // maps to base/Music/a.mp3.
            File file = new File(base, id.substring(id.indexOf(':') + 1));
            if (!file.exists()) {
                throw new FileNotFoundException(id);
            }
            return file;
        }

        static String id(File file) {
            // The inverse of file: 'primary:' plus the path relative to base, so base itself gives
            // 'primary:'.
            return "primary:" + base.toPath().relativize(file.toPath());
        }

        static MatrixCursor rows(String[] projection, File... files) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // listFiles returns null for a non-directory, which yields an empty cursor.
            for (File f : files == null ? new File[0] : files) {
                cursor.newRow().add(Document.COLUMN_DOCUMENT_ID, id(f)).add(Document.COLUMN_DISPLAY_NAME, f.getName())
                        .add(Document.COLUMN_MIME_TYPE, f.isDirectory() ? Document.MIME_TYPE_DIR : "application/octet-stream")
                        .add(Document.COLUMN_SIZE, f.length()).add(Document.COLUMN_LAST_MODIFIED, f.lastModified());
            }
            return cursor;
        }

        public boolean onCreate() {
            return true;
        }

        public Cursor queryRoots(String[] projection) {
            return new MatrixCursor(projection);
        }

        public Cursor queryDocument(String id, String[] projection) throws FileNotFoundException {
            return rows(projection, file(id));
        }

        public Cursor queryChildDocuments(String parent, String[] projection, String sortOrder) throws FileNotFoundException {
            return rows(projection, file(parent).listFiles());
        }

        public ParcelFileDescriptor openDocument(String id, String mode, CancellationSignal signal) throws FileNotFoundException {
            return ParcelFileDescriptor.open(file(id), ParcelFileDescriptor.parseMode(mode));
        }

        public boolean isChildDocument(String parent, String id) {
            // Any id that starts with the parent id counts as a child.
            return id.startsWith(parent);
        }

        /** An existing name gets " (1)", " (2)", ... as the system's provider does. */
        public String createDocument(String parent, String mimeType, String name) throws FileNotFoundException {
            File file = new File(file(parent), name);
            for (int i = 1; file.exists(); i++) {
                // The counter goes after the full name, extension included, so a.txt becomes a.txt
                // (1).
                file = new File(file.getParentFile(), name + " (" + i + ")");
            }
            try {
                // The directory MIME type makes a folder and any other type an empty file; a false
                // result throws.
                check(Document.MIME_TYPE_DIR.equals(mimeType) ? file.mkdir() : file.createNewFile(), file);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return id(file);
        }

        public void deleteDocument(String id) throws FileNotFoundException {
            delete(file(id));
        }

        private static void delete(File file) {
            // Depth first: children are removed before the folder itself, since deleting a
            // non-empty directory fails.
            File[] children = file.listFiles();
            for (File child : children == null ? new File[0] : children) {
                delete(child);
            }
            check(file.delete(), file);
        }

        public String renameDocument(String id, String name) throws FileNotFoundException {
            File file = file(id);
            return move(file, new File(file.getParentFile(), name));
        }

        public String moveDocument(String id, String sourceParent, String targetParent) throws FileNotFoundException {
            File file = file(id);
            // sourceParent is not consulted; the file keeps its name under the target folder.
            return move(file, new File(file(targetParent), file.getName()));
        }

        private static String move(File from, File to) {
            // Never overwrites: an existing target or a failed rename throws.
            check(!to.exists() && from.renameTo(to), to);
            return id(to);
        }

        private static void check(boolean done, File file) {
            if (!done) {
                throw new IllegalStateException("Failed on " + file);
            }
        }
    }
}
