/*
 * Runs a foreground service that exposes device storage to a paired host over a local connection,
 * using a headless engine reached through one channel. onStartCommand is the entry point: it
 * promotes the service to foreground, restores or builds the persisted grant (owner, pin, host,
 * port, writable, session), picks a storage backend and hands the grant to configure. configure
 * starts the engine on first use and afterwards pushes updated settings. probeUsb and
 * markConnected react to connection activity, while teardown releases everything the other methods
 * acquire and resets the shared fields. onCreate and onDestroy bracket the broadcast receivers and
 * the executor.
 */
package com.ralvanex.swiftbridge;

import support.Toaster;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileObserver;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.os.ResultReceiver;
import android.os.SystemClock;

import messaging.MessageChannel;

import functions.BooleanConsumer;

import channels.NotificationChannels;

import checks.Preconditions;

import collections.MapBuilder;

import compat.ReceiverCompat;

import app.camera.FinderChannelHandler;

import engine.EngineHost;

import app.bridge2.DiagnosticsLog;
import app.bridge2.DriveBroadcastReceiver;
import app.bridge2.FileSource;
import app.bridge2.RouteRestoreCallback;
import app.bridge2.SafFileSystem;
import app.bridge2.ServiceProvider;

import app.core.ChannelHandler;

import io.flutter.plugin.platform.PlatformViewsController;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tuples.KeyValue;
import lazy.LazyValue;

import notifications.NotificationBuilder;

import lang.ObjectUtils;

import observers.FileObserverRegistry;

import org.json.JSONException;
import org.json.JSONObject;

import engine.DartEntrypoint;
import engine.DartExecutor;

import sequences.IteratorSequence;
import sequences.ValueSequence;

import text.StringMatcher;

import engine.EngineConfig;

public final class DriveService extends Service {
    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null only while the service is alive.
     */
    public static DriveService instance;
    public final LazyValue powerManager;
    /**
     * The active grant map passed to configure; teardown nulls it, and onStartCommand reloads it
     * from preferences whenever it is null.
     */
    public Map config;
    /**
     * Taken from the "token" extra of a "start" intent and merged into every "configure" message.
     * It is not part of the saved grant, so after teardown it is gone until the next "start".
     */
    public String token;
    /**
     * Tri-state: null after teardown, TRUE once markConnected has run; markConnected logs
     * "connected" only when the value changes to TRUE.
     */
    public Boolean connected;
    /**
     * Guards startForeground so the notification is posted once per service instance.
     */
    public boolean foreground;
    /**
     * Primary wake lock; markConnected refreshes it with a timed acquire and teardown releases it
     * if it is still held.
     */
    public final LazyValue wakeLock;
    /**
     * Preferences holding the JSON-encoded grant under the "grant" key.
     */
    public final LazyValue grantPrefs;
    /**
     * Created lazily by onStartCommand on API 30+ when all-files access is granted, and shared
     * with the storage backend; teardown stops its observers and drops it.
     */
    public FileObserverRegistry observerSet;
    /**
     * While non-null, probeUsb rejects every further probe; it is set just before a probe is sent.
     */
    public Integer probePort;
    /**
     * sendProgress sends nothing while this is false; it is set from the "visible" extra of each
     * "start" intent.
     */
    public boolean visible;
    /**
     * Payload broadcast by sendProgress; teardown nulls it before broadcasting, so visible
     * listeners receive an empty value.
     */
    public Bundle progressExtras;
    public MessageChannel channel;
    public EngineHost engine;
    public FileSource storage;
    public final DriveBroadcastReceiver usbReceiver;
    public final DriveBroadcastReceiver visibilityReceiver;
    public final DriveBroadcastReceiver screenReceiver;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Three shared worker threads; onDestroy calls shutdown, after which no new tasks are
     * accepted.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(3);
    public final LazyValue logger = new LazyValue(new ServiceProvider(this, 0));

    /**
     * elapsedRealtime of the last acquire in markConnected, used to limit how often the lock is
     * re-acquired.
     */
    public long wakeLockAcquiredAt;
    /**
     * Extra wake locks keyed by name; teardown releases each one still held and then empties the
     * map.
     */
    public final LinkedHashMap wakeLocks = new LinkedHashMap();

    {
        // The lazy values are resolved on their first getValue call, not during construction.
        this.powerManager = new LazyValue(new ServiceProvider(this, 1));

        this.wakeLock = new LazyValue(new ServiceProvider(this, 2));

        this.grantPrefs = new LazyValue(new ServiceProvider(this, 3));

        // All three receivers are registered in onCreate and unregistered in onDestroy.
        this.usbReceiver = new DriveBroadcastReceiver(this, 1);
        this.visibilityReceiver = new DriveBroadcastReceiver(this, 2);
        this.screenReceiver = new DriveBroadcastReceiver(this, 0);
    }

    public final void probeUsb(String pin, int port, BooleanConsumer result) {
        Map currentConfig = this.config;
        MessageChannel chan = this.channel;

        boolean hasManageStorage;
        // Storage access means all-files access on API 30+, and below that any persisted URI grant
        // with read permission, the same test onStartCommand uses to pick a backend.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            hasManageStorage = Environment.isExternalStorageManager();
        } else {
            List persistedPermissions = getContentResolver().getPersistedUriPermissions();
            hasManageStorage = false;
            if (!persistedPermissions.isEmpty()) {
                Iterator iterator = persistedPermissions.iterator();
                while (iterator.hasNext()) {
                    if (((UriPermission) iterator.next()).isReadPermission()) {
                        hasManageStorage = true;
                        break;
                    }
                }
            }
        }

        boolean canProbe = currentConfig != null &&
                ObjectUtils.areEqual(currentConfig.get("host"), "127.0.0.1") &&
                ObjectUtils.areEqual(currentConfig.get("pin"), pin) &&
                hasManageStorage &&
                chan != null &&
                probePort == null &&
                1024 <= port &&
                port < 65536;

        if (canProbe) {
            // Recorded before sending, so later calls are refused while it stays set.
            this.probePort = port;
            chan.invokeMethod("probeUSB", port, new RouteRestoreCallback(this, currentConfig, port, result));
        } else {
            result.accept(false);
        }
    }

    /**
     * Releases file observers, session fields, the channel handler, the engine and all wake locks.
     * Each step checks for null or isHeld first, so a second call finds nothing to release.
     */
    public final void teardown() {
        FileObserverRegistry set = this.observerSet;
        if (set != null) {
            // The registry is locked so that setting stopped, stopping and clearing the observers,
            // and removing the pending flush task happen as one step for any code synchronizing on
            // it.
            synchronized (set) {
                set.stopped = true;
                Collection observers = set.observers.values();
                Iterator iterator = observers.iterator();
                while (iterator.hasNext()) {
                    FileObserver observer = (FileObserver) iterator.next();
                    observer.stopWatching();
                }
                set.observers.clear();
                set.handler.removeCallbacks(set.flushTask);
            }
        }

        this.observerSet = null;
        this.config = null;
        this.progressExtras = null;
        this.token = null;
        // Runs after progressExtras is nulled, so a visible listener receives a null progress
        // value.
        sendProgress();

        MessageChannel chan = this.channel;
        if (chan != null) {
            // The channel handler is detached before the engine is destroyed.
            chan.setMethodCallHandler(null);
        }
        this.channel = null;

        EngineHost h = this.engine;
        if (h != null) {
            h.destroy();
        }
        this.engine = null;

        Iterator iter = this.wakeLocks.values().iterator();
        while (iter.hasNext()) {
            PowerManager.WakeLock lock = (PowerManager.WakeLock) iter.next();
            if (lock.isHeld()) {
                lock.release();
            }
        }
        this.wakeLocks.clear();

        // getValue creates the primary lock if it was never used, so isHeld is checked before
        // releasing.
        PowerManager.WakeLock main = (PowerManager.WakeLock) this.wakeLock.getValue();
        if (main.isHeld()) {
            ((PowerManager.WakeLock) this.wakeLock.getValue()).release();
        }
        // Resetting to null makes the next markConnected log "connected" again.
        this.connected = null;
    }

    /**
     * Keeps the CPU awake while traffic continues: the primary lock is re-acquired for 65 s when
     * it is not held or more than 20 s have passed since the last acquire. Example: acquire at 0
     * s, a call at 10 s does nothing, a call at 25 s re-acquires, and without further calls the
     * lock times out at 90 s.
     */
    public final void markConnected() {
        long nowMs = SystemClock.elapsedRealtime();
        LazyValue wl = this.wakeLock;

        if (!((PowerManager.WakeLock) wl.getValue()).isHeld() || nowMs - wakeLockAcquiredAt > 20_000L) {
            ((PowerManager.WakeLock) wl.getValue()).acquire(65_000L);
            wakeLockAcquiredAt = nowMs;
        }

        if (!ObjectUtils.areEqual(connected, Boolean.TRUE)) {
            getLogger().log("finder", "connected");
        }
        connected = Boolean.TRUE;
    }

    public final DiagnosticsLog getLogger() {
        return (DiagnosticsLog) this.logger.getValue();
    }

    public final PowerManager getPowerManager() {
        return (PowerManager) this.powerManager.getValue();
    }

    /**
     * Returns early when the grant is unchanged, the engine exists and force is false. The first
     * call creates the engine, attaches FinderChannelHandler to the "drive-io" channel and runs
     * the "finderServiceMain" entrypoint from the loader's bundle path; that call stores config
     * but sends no "configure" message. Later calls send "configure" with the grant plus token.
     */
    public final void configure(Map map, boolean force) {
        Map oldConfig = this.config;
        boolean same = ObjectUtils.areEqual(oldConfig, map);
        if (same && this.engine != null && !force) {
            return;
        }

        this.config = map;
        if (this.engine == null) {
            EngineHost h = new EngineHost(
                    this.getApplicationContext(), null,
                    new PlatformViewsController(),
                    true, false);
            this.engine = h;

            DartExecutor dartExecutor = h.dartExecutor;
            MessageChannel newChannel = new MessageChannel(
                    dartExecutor.messenger,
                    "com.ralvanex.swiftbridge/drive-io");
            this.channel = newChannel;
            newChannel.setMethodCallHandler(new FinderChannelHandler(1, this, h));

            EngineConfig ref = (EngineConfig) ChannelHandler.getInstance().primary;
            DartEntrypoint ep = new DartEntrypoint(
                    ref.settings.bundlePath, "finderServiceMain");
            dartExecutor.executeDartEntrypoint(ep, null);
        } else {
            MessageChannel chan = this.channel;
            if (chan != null) {
                String currentToken = this.token;
                Map arg = map;
                // The token goes into a copy, leaving the caller's map untouched, and an empty map
                // becomes a single-entry map. Example: {owner, pin} with token "t" sends {owner,
                // pin, token="t"}; with a null token the map is sent unchanged.
                if (currentToken != null) {
                    if (map.isEmpty()) {
                        arg = Collections.singletonMap("token", currentToken);
                    } else {
                        LinkedHashMap pm = new LinkedHashMap(map);
                        pm.put("token", currentToken);
                        arg = pm;
                    }
                }
                chan.invokeMethod("configure", arg, null);
            }
        }
    }

    /**
     * Stores the grant as a JSON string under "grant" using commit, which writes synchronously and
     * reports success; a false result makes Toaster.fail throw. onStartCommand parses it back
     * with JSONObject.
     */
    public final void saveGrant(Map map) {
        SharedPreferences prefs = (SharedPreferences) this.grantPrefs.getValue();
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("grant", new JSONObject(map).toString());

        boolean committed = editor.commit();
        if (!committed) {
            Toaster.fail("Check failed.");
        }
    }

    /**
     * setPackage limits the broadcast to this app's own receivers.
     */
    public final void sendProgress() {
        if (this.visible) {
            Bundle extras = this.progressExtras;
            Intent progress = new Intent("com.ralvanex.swiftbridge.FINDER_PROGRESS")
                    .setPackage(getPackageName()).putExtra("value", extras);
            sendBroadcast(progress);
        }
    }

    /**
     * Returns null, so the service can only be started, never bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    /**
     * Registers the USB-connect receiver so that only senders holding DUMP can deliver to it, plus
     * receivers for the visibility action and for screen on/off and device-idle changes.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        String firstSig = "com.ralvanex.swiftbridge.USB_CONNECT";
        IntentFilter f = new IntentFilter(firstSig);
        ReceiverCompat.register(
                this, this.usbReceiver,
                f, "android.permission.DUMP",
                null, Context.RECEIVER_EXPORTED);

        IntentFilter visibilityFilter = new IntentFilter();
        String visibilitySig = "com.ralvanex.swiftbridge.FINDER_VISIBILITY";
        visibilityFilter.addAction(visibilitySig);
        ReceiverCompat.register(
                this, this.visibilityReceiver,
                visibilityFilter, null,
                null, Context.RECEIVER_NOT_EXPORTED);

        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction("android.intent.action.SCREEN_ON");
        screenFilter.addAction("android.intent.action.SCREEN_OFF");
        screenFilter.addAction("android.os.action.DEVICE_IDLE_MODE_CHANGED");

        ReceiverCompat.register(
                this, this.screenReceiver,
                screenFilter, null,
                null, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Clears instance, unregisters the three receivers from onCreate, releases session resources
     * through teardown, then shuts down the executor and logs the stop.
     */
    @Override
    public void onDestroy() {
        instance = null;

        this.unregisterReceiver(this.usbReceiver);
        this.unregisterReceiver(this.visibilityReceiver);
        this.unregisterReceiver(this.screenReceiver);
        this.teardown();

        this.executor.shutdown();
        this.getLogger().log("finder-service", "stopped");
        super.onDestroy();
    }

    /**
     * Handles "stop", "start" and any other or null intent, which restores the saved grant.
     * Success and stop reply with code 0 and a session bundle; failure replies with code 1 and no
     * bundle.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as delivered when the system restarts the service, gives a null reply
        // receiver and a null action and is treated as a restore from the saved grant.
        ResultReceiver rReply = (intent != null) ? (ResultReceiver) intent.getParcelableExtra("reply") : null;
        String cmd = (intent != null) ? intent.getAction() : null;

        // Every command except a plain "stop" promotes the service, and "stop" with promote=true
        // does too. Because of the short-circuit, getBooleanExtra runs only when cmd equals
        // "stop", so intent is non-null there.
        if (!ObjectUtils.areEqual(cmd, "stop") || intent.getBooleanExtra("promote", false)) {
            if (!this.foreground) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationManager nm = this.getSystemService(NotificationManager.class);
                    NotificationChannels.init();
                    nm.createNotificationChannel(
                            NotificationChannels.defaultChannel());
                }
                // Tapping the notification opens MainActivity.
                Intent mainActivityIntent = new Intent(this, MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                PendingIntent pi = PendingIntent.getActivity(this, 0, mainActivityIntent,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationBuilder builder = new NotificationBuilder(
                        this, "finder-connection");
                builder.notification.icon = android.R.drawable.stat_notify_sync;
                String t = "Mac 可访问手机存储";
                builder.title = NotificationBuilder.styled(t);
                String c = "切换应用后，访达仍可浏览和传输文件。";
                builder.text = NotificationBuilder.styled(c);
                builder.contentIntent = pi;
                builder.setFlag(Notification.FLAG_ONGOING_EVENT);
                builder.setFlag(Notification.FLAG_ONLY_ALERT_ONCE);
                startForeground(4818, builder.build());

                this.foreground = true;
            }
        }

        Map existingGrant = this.config;

        // The saved JSON is read only when no grant is in memory; its keys are copied into a
        // LinkedHashMap in iteration order, and a JSONException is rethrown unchecked. Example:
        // saved {"owner":"a","pin":"p"} yields a two-entry map.
        if (config == null) {
            SharedPreferences prefs =
                    (SharedPreferences) this.grantPrefs.getValue();
            String saved = prefs.getString("grant", null);
            if (saved == null) {
                existingGrant = null;
            } else {
                try {
                    JSONObject jsonClass = new JSONObject(saved);
                    Iterator kIter = jsonClass.keys();
                    ValueSequence boolRes = IteratorSequence.of(kIter);
                    LinkedHashMap restored = new LinkedHashMap();
                    Iterator iter = boolRes.iterator();
                    while (iter.hasNext()) {
                        Object kk = iter.next();
                        String eKey = (String) kk;
                        Object value = jsonClass.get(eKey);
                        restored.put(kk, value);
                    }
                    existingGrant = restored;
                } catch (JSONException e) {
                    throw sneakyThrow(e);
                }
            }
        }

        String action = (intent != null) ? intent.getAction() : null;
        // The grant was loaded above, before the saved copy is removed here, so the reply can
        // still carry its session; a session that is not a String is reported as null.
        if (ObjectUtils.areEqual(action, "stop")) {
            SharedPreferences prefs =
                    (SharedPreferences) this.grantPrefs.getValue();
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove("grant")
                    .commit();

            this.teardown();
            this.getLogger().log(
                    "finder-service",
                    "stop-requested");
            Bundle response = new Bundle();
            Object sessionVal = null;
            if (existingGrant != null) {
                String sessionKey = "session";
                sessionVal = existingGrant.get(sessionKey);
            }
            response.putString(
                    "session",
                    (sessionVal instanceof String) ? (String) sessionVal : null);
            ResultReceiver replyReceiver = rReply;
            // Replies with code 0 and the session; stopSelf(startId) stops the service only if no
            // newer start command has arrived.
            if (replyReceiver != null) replyReceiver.send(0, response);
            stopSelf(startId);
            return START_NOT_STICKY;
        }

        // Picks the storage backend. Below API 30 it wraps the first persisted read grant in
        // SafFileSystem, writable only if that grant also has write permission. On API 30+ with
        // all-files access it builds a ChannelHandler over the shared observer registry. Otherwise
        // it is null, which leads to the failure branch.
        FileSource localStorage;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            Iterable permissions =
                    this.getContentResolver().getPersistedUriPermissions();
            Iterator pIter = permissions.iterator();
            Object foundUri = null;
            while (pIter.hasNext()) {
                UriPermission check = (UriPermission) pIter.next();
                if (check.isReadPermission()) {
                    foundUri = check;
                    break;
                }
            }
            UriPermission targetUri = (UriPermission) foundUri;
            if (targetUri != null) {
                ContentResolver cr =
                        Objects.requireNonNull(this.getContentResolver());
                Uri uri = Objects.requireNonNull(
                        targetUri.getUri());
                File cacheDir = Objects.requireNonNull(
                        this.getCacheDir());
                FileSource safSrc =
                        new SafFileSystem(
                                cr, uri, cacheDir,
                                targetUri.isWritePermission());
                localStorage = safSrc;
            } else {
                localStorage = null;
            }
        } else if (Environment.isExternalStorageManager()) {
            FileObserverRegistry localObserver =
                    this.observerSet;
            // The registry is reused across start commands until teardown clears it.
            if (localObserver == null) {
                localObserver = new FileObserverRegistry(new ServiceProvider(this, 4));
                this.observerSet = localObserver;
            }
            Context appContext =
                    Objects.requireNonNull(this.getApplicationContext());
            localStorage = new ChannelHandler(
                    1, appContext, localObserver);
        } else {
            localStorage = null;
        }

        // Continues only with a backend and either an explicit "start" or an existing grant; a
        // restore with no saved grant, or any command without storage, falls through to the
        // cleanup branch.
        if (localStorage != null &&
                (ObjectUtils.areEqual(
                        (intent != null ? intent.getAction() : null),
                        "start") || existingGrant != null)) {
            this.storage = localStorage;
            boolean needsRebind = false;
            String startAction =
                    (intent != null) ? intent.getAction() : null;
            // A "start" intent must carry owner, pin, token and host; port defaults to 0 and
            // writable to false when absent.
            if (ObjectUtils.areEqual(startAction, "start")) {
                String owner = intent.getStringExtra("owner");
                if (owner == null) {
                    Preconditions.fail("Required value was null.");
                    return 0;
                }

                String pinCode = intent.getStringExtra("pin");
                if (pinCode == null) {
                    Preconditions.fail("Required value was null.");
                    return 0;
                }
                String finderToken = intent.getStringExtra("token");
                if (finderToken == null) {
                    Preconditions.fail("Required value was null.");
                    return 0;
                }

                // Reuse the stored session only for the same owner and pin.
                Object sessionObj = null;
                boolean ownerMatches = ObjectUtils.areEqual(
                        (existingGrant != null ? existingGrant.get("owner") : null), owner);
                if (ownerMatches && ObjectUtils.areEqual(existingGrant.get("pin"), pinCode)) {
                    String sessionKey = "session";
                    sessionObj = existingGrant.get(sessionKey);
                    if (!(sessionObj instanceof String)) {
                        sessionObj = null;
                    }
                }

                KeyValue ownerPair = new KeyValue("owner", owner);
                KeyValue pinPair = new KeyValue("pin", pinCode);

                String hostStr = intent.getStringExtra("host");
                if (hostStr == null) {
                    Preconditions.fail("Required value was null.");
                    return 0;
                }
                KeyValue hostPair = new KeyValue("host", hostStr);

                Integer portNum = intent.getIntExtra("port", 0);
                KeyValue portPair = new KeyValue("port", portNum);
                Boolean writable = intent.getBooleanExtra("writable", false);
                KeyValue writablePair = new KeyValue("writable", writable);

                Object finalSession;
                {
                    finalSession = sessionObj;
                    if (sessionObj == null) {
                        // A fresh session is a random UUID with its hyphens removed, so 36
                        // characters become 32 hex digits.
                        String genId = UUID.randomUUID().toString();
                        String oldStr = "-";
                        String newStr = "";
                        String cleaned =
                                StringMatcher.replace(
                                        genId, oldStr,
                                        newStr);
                        finalSession = cleaned;
                    }
                }
                KeyValue sessionPair = new KeyValue("session", finalSession);

                KeyValue[] configPairs = {
                        ownerPair, pinPair, hostPair, portPair, writablePair, sessionPair
                };

                // Keys are built in the order owner, pin, host, port, writable, session.
                // Preferences are rewritten only when this map differs from the loaded grant, so a
                // repeated identical start skips the write.
                Map grantMap =
                        MapBuilder.mapOf(configPairs);

                Map currentGrant = existingGrant;
                if (!grantMap.equals(currentGrant)) {
                    this.saveGrant(grantMap);
                }
                existingGrant = grantMap;

                String previousToken = this.token;
                // A changed token forces configure to resend even when the grant is unchanged; the
                // first token, when the previous one is null, does not force it.
                if (previousToken != null && !finderToken.equals(previousToken)) {
                    needsRebind = true;
                }
                this.token = finderToken;
                this.visible = intent.getBooleanExtra("visible", false);
            } else {
                if (existingGrant == null) {
                    Preconditions.fail("Required value was null.");
                    return 0;
                }
            }

            String restoredMsg = "restored";
            String startedMsg = "started";
            // Logs only when the grant changed or no engine exists, recording device idle mode and
            // battery-optimization exemption. A null intent logs "restored" and any other intent
            // "started", e.g. "started idle=false battery-exempt=true".
            if (!ObjectUtils.areEqual(this.config, existingGrant) || this.engine == null) {
                PowerManager pm = this.getPowerManager();
                boolean idleMode = pm.isDeviceIdleMode();
                PowerManager pm2 = this.getPowerManager();
                String pkg = this.getPackageName();
                boolean battExempt = pm2.isIgnoringBatteryOptimizations(pkg);

                String eventMsg = intent == null ? restoredMsg : startedMsg;

                StringBuilder sbJoiner = new StringBuilder();
                sbJoiner.append(eventMsg);
                sbJoiner.append(" idle=");
                sbJoiner.append(idleMode);
                sbJoiner.append(" battery-exempt=");
                sbJoiner.append(battExempt);
                String finalMsg = sbJoiner.toString();
                this.getLogger().log("finder-service", finalMsg);
            }
            // needsRebind makes configure send even an identical grant.
            this.configure(existingGrant, needsRebind);

            if (rReply != null) {
                Bundle response = new Bundle();
                response.putString("session", (String) existingGrant.get("session"));
                rReply.send(0, response);
            }
            return START_STICKY;
        } else {
            // Failure path: the saved grant is discarded and every resource released, so a later
            // restore has nothing to retry; the log reason tells a missing backend from a missing
            // grant.
            SharedPreferences prefs =
                    (SharedPreferences) this.grantPrefs.getValue();
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove("grant")
                    .commit();

            this.teardown();

            String finalMessage;
            {
                finalMessage = (localStorage == null) ? "storage-unavailable" : "no-active-grant";
            }
            this.getLogger().log("finder-service", finalMessage);
            if (rReply != null) {
                // Code 1 with no bundle, unlike the code 0 and session bundle used on success and
                // stop.
                rReply.send(1, null);
            }

            this.stopSelf(startId);
            return START_NOT_STICKY;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Call sites write throw sneakyThrow(e) so the path visibly ends there; the method itself
        // always throws.
        throw (T) thrown;
    }
}
