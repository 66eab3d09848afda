/*
 * Hosts the main screen and links it to the drive service. It reports visibility through a
 * FinderController and listens for the USB-connect broadcast only between onStart and onStop.
 * Pairing deep links become a pending URL, and document-tree and update requests are finished in
 * onActivityResult. Channels to the engine are made through createChannel and kept in channels;
 * eventChannel announces a new pairing link when it is set.
 */
package com.ralvanex.swiftbridge;

import messaging.ChannelResult;

import activity.BaseActivity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;

import messaging.MessageChannel;

import compat.ReceiverCompat;

import engine.EngineHost;

import app.bridge.TaskHandler;
import app.bridge2.ActivityMethodHandler;
import app.bridge2.ComponentFactory;
import app.bridge2.DiagnosticsLog;
import app.bridge2.FinderBroadcastReceiver;
import app.bridge2.FinderController;
import app.bridge2.UpdateInstaller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import lazy.LazyValue;

import lang.ObjectUtils;

import text.RegexFilter;

public final class MainActivity extends BaseActivity {
    public static final int version = 0;
    /**
     * The lazy holders are resolved on first getValue; as cast at their use sites, finderController
     * yields a FinderController and updateInstaller an UpdateInstaller.
     */
    public final LazyValue finderController =
            new LazyValue(new ComponentFactory(this, 0));
    public final LazyValue logger =
            new LazyValue(new ComponentFactory(this, 1));

    public final LazyValue fileStore =
            new LazyValue(new ComponentFactory(this, 2));
    public final LazyValue updateInstaller =
            new LazyValue(new ComponentFactory(this, 3));
    public Object lastState;
    public boolean serviceRequested;
    /**
     * Pending answer for the document-tree request; onActivityResult clears it before answering,
     * so a repeated result is ignored.
     */
    public ChannelResult pendingResult;
    /**
     * Latest pairing link; it is kept here because onNewIntent sends only an "available" signal,
     * not the URL.
     */
    public String pendingPairUrl;

    public final ArrayList channels = new ArrayList();
    public MessageChannel eventChannel;
    public final int requestCode = 4817;

    public final String usbAction = "com.ralvanex.swiftbridge.USB_CONNECT";

    /**
     * Matches exactly 64 lowercase hex characters.
     */
    public final RegexFilter tokenPattern = new RegexFilter("[a-f0-9]{64}");

    /**
     * Accepts only VIEW intents whose data has scheme "swiftbridge" and host "pair", and returns
     * null for longer links: a 2048-character URI is returned, a 2049-character one gives null.
     */
    public static String parsePairingUri(Intent intent) {
        if (intent == null) {
            return null;
        }

        Uri localUri = intent.getData();
        if (localUri == null ||
                !ObjectUtils.areEqual(intent.getAction(), "android.intent.action.VIEW") ||
                !ObjectUtils.areEqual(localUri.getScheme(), "swiftbridge") ||
                !ObjectUtils.areEqual(localUri.getHost(), "pair")) {
            return null;
        }

        String candidate = localUri.toString();
        String uriString = candidate.length() <= 2048 ? candidate : null;
        return uriString;
    }

    /**
     * Example: "events" becomes "com.ralvanex.swiftbridge/events"; every created channel is also
     * added to channels.
     */
    public final MessageChannel createChannel(EngineHost engine, String channel) {
        String channelPath = "com.ralvanex.swiftbridge/".concat(channel);

        MessageChannel chann = new MessageChannel(
                engine.dartExecutor.messenger, channelPath);
        this.channels.add(chann);
        return chann;
    }

    /**
     * Creates the screen's channels and registers their handlers; eventChannel and the finder
     * controller keep theirs for outgoing signals.
     */
    @Override
    public void configureFlutterEngine(EngineHost engine) {
        eventChannel = createChannel(engine, "events");
        eventChannel.setMethodCallHandler(new ActivityMethodHandler(this, 0));
        createChannel(engine, "storage").setMethodCallHandler(new ActivityMethodHandler(this, 1));
        FinderController finder = (FinderController) finderController.getValue();
        finder.channel = createChannel(engine, "finder");
        finder.channel.setMethodCallHandler(new TaskHandler(4, finder));
        createChannel(engine, "files").setMethodCallHandler(new TaskHandler(5, fileStore.getValue()));
        createChannel(engine, "update").setMethodCallHandler(new TaskHandler(6, updateInstaller.getValue()));
    }

    @Override
    public void cleanUpFlutterEngine(EngineHost engine) {
        for (Object channel : channels) {
            ((MessageChannel) channel).setMethodCallHandler(null);
        }
        channels.clear();
        eventChannel = null;
        ((FinderController) finderController.getValue()).channel = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A cold start from a pairing link keeps the link, as onNewIntent does.
        pendingPairUrl = parsePairingUri(getIntent());
    }

    public final DiagnosticsLog getLogger() {
        return (DiagnosticsLog) logger.getValue();
    }

    @Override
    public void onActivityResult(
            int reqCode,
            int resultCode,
            Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        UpdateInstaller installer = (UpdateInstaller) updateInstaller.getValue();
        // Code 4820 goes to the update installer, which runs launchInstaller(false) whenever it is
        // waiting, whatever resultCode is; only requestCode is handled as a document-tree result.
        if (reqCode != 4820) {
            if (reqCode != requestCode) {
                return;
            }
            ChannelResult pending = pendingResult;
            if (pending == null) {
                return;
            }
            pendingResult = null;
            Uri docUri = (data != null) ?
                    data.getData() : null;
            // Any other result code or a missing URI answers null to the pending request.
            if (resultCode != RESULT_OK ||
                    docUri == null) {
                pending.success(null);
                return;
            }

            Intent localData = (data != null) ?
                    data : null;
            boolean isCovered = localData != null;
            // Write access is persisted only when the returned intent's flags include the write
            // grant, and read access is always requested. A failure to persist is swallowed, and
            // writable still reflects the flags.
            boolean perm = isCovered &&
                    (localData.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0;
            int mask = (perm) ? Intent.FLAG_GRANT_WRITE_URI_PERMISSION : 0;
            try {
                ContentResolver resolver = getContentResolver();
                int allow = Intent.FLAG_GRANT_READ_URI_PERMISSION;
                int flags = allow | mask;
                resolver.takePersistableUriPermission(docUri, flags);
            } catch (Throwable ignored) {
            }
            Map extras = Collections.singletonMap("writable", perm);
            pending.success(extras);
        } else {
            if (installer.pendingResult != null) {
                installer.launchInstaller(false);
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        String url;
        super.onNewIntent(intent);
        // Only pairing links are kept, and nothing is signalled while eventChannel is null.
        url = parsePairingUri(intent);
        if (url == null) {
            return;
        }
        pendingPairUrl = url;
        MessageChannel channel = eventChannel;
        if (channel == null) {
            return;
        }
        channel.invokeMethod("available", null, null);
    }

    @Override
    public void onStart() {
        // Marks the screen visible, then registers the USB receiver so only senders holding DUMP
        // reach it; onStop undoes both.
        super.onStart();
        ((FinderController) finderController.getValue()).setVisible(true);

        IntentFilter filter = new IntentFilter(usbAction);
        ReceiverCompat.register(
                this,
                usbReceiver,
                filter,
                "android.permission.DUMP",
                null,
                Context.RECEIVER_EXPORTED);

        getLogger().log("receiver", "listening");
        getLogger().logDeviceState();
    }

    @Override
    public void onStop() {
        ((FinderController) finderController.getValue()).setVisible(false);
        getLogger().log("receiver", "stopped");
        unregisterReceiver(usbReceiver);
        // Dropped on stop, so state from before the stop is not reused.
        lastState = null;
        super.onStop();
    }

    /**
     * Initialized with the other fields during construction, before onStart registers it.
     */
    public final FinderBroadcastReceiver usbReceiver =
            new FinderBroadcastReceiver(1, this);
}
