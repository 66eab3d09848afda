/*
 * Answers method calls from the UI side in two modes, chosen by the type given at construction.
 * Type 0 handles pending USB and pairing values, battery settings, diagnostic events and the
 * diagnostic report. Any other type handles only "access", which checks or requests storage
 * access. Every call reads from or writes to fields on the shared MainActivity, so this handler
 * and the activity have to agree on how those fields are used. A storage picker launched here
 * leaves its result parked in mainActivity.pendingResult until the picker returns.
 */
package app.bridge2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.ralvanex.swiftbridge.MainActivity;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import collect.CollectionUtils;

import collections.Lists;

import lang.ObjectUtils;

import messaging.CallHandler;
import messaging.ChannelResult;

import method.MethodCall;

import sequences.LineSequence;
import sequences.SequenceStep;

import support.FileText;

import text.NotBlankFilter;

public final class ActivityMethodHandler implements CallHandler {
    /**
     * Selects the branch in onMethodCall: 0 is the diagnostics and settings handler; every other value is the
     * storage "access" handler.
     */
    public final int type;
    public final MainActivity activity;

    public ActivityMethodHandler(MainActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onMethodCall(MethodCall methodCall, ChannelResult result) throws PackageManager.NameNotFoundException {
        Object candidate;
        List resolvable;
        switch (this.type) {
            case 0: {
                int version = MainActivity.version;
                // The whole branch dispatches on this string, and an unrecognised name reaches
                // result.notImplemented().
                String method = methodCall.method;
                MainActivity mainActivity = this.activity;
                switch (method) {
                    case "takeUSB":
                        // lastState is read and then cleared, so a stored value is handed out once
                        // and a second call passes null.
                        result.success(mainActivity.lastState);
                        mainActivity.lastState = null;
                        return;
                    case "batterySettings":
                        // The order of the intents is the order of preference: the app's own
                        // battery usage page, then its app details page, then the general battery
                        // optimisation list.
                        Intent[] intents = {new Intent("android.settings.VIEW_ADVANCED_POWER_USAGE_DETAIL", Uri.fromParts("package", mainActivity.getPackageName(), null)), new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", mainActivity.getPackageName(), null)), new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS")};
                        resolvable = Lists.listOf(intents);
                        Iterator iterator = resolvable.iterator();
                        // open the first settings screen the device can show
                        while (iterator.hasNext()) {
                            try {
                                // The handler returns after the first intent that starts;
                                // ActivityNotFoundException or SecurityException moves it on to
                                // the next candidate.
                                mainActivity.startActivity((Intent) iterator.next());
                                result.success(null);
                                return;
                            } catch (ActivityNotFoundException | SecurityException e) {
                            }
                        }
                        // Reached only when every candidate failed to start, or when no candidates
                        // were left to try.
                        result.error("settings", "请打开系统设置中的闪桥应用详情", null);
                        return;
                    case "take":
                        // pendingPairUrl is cleared in the same way as lastState, so each pairing
                        // link is delivered once.
                        result.success(mainActivity.pendingPairUrl);
                        mainActivity.pendingPairUrl = null;
                        return;
                    case "diagnosticEvent":
                        String stage = methodCall.argument("stage");
                        String outcome = methodCall.argument("outcome");
                        DiagnosticsLog eventLog = mainActivity.getLogger();
                        // The stage must be "usb", "link" or "wifi", and the outcome must be
                        // non-null and accepted by statePattern. Other events are dropped without
                        // notice, but the call still reaches result.success(null) below.
                        if (CollectionUtils.contains(Lists.listOf(new String[]{"usb", "link", "wifi"}), stage) && outcome != null && eventLog.statePattern.matches(outcome)) {
                            eventLog.log(stage, outcome);
                        }
                        result.success(null);
                        return;
                    case "diagnosticReport":
                        DiagnosticsLog logger = mainActivity.getLogger();
                        // Logging the power and system state first lets the report include a
                        // current snapshot, unless the per-key throttle in log suppresses an
                        // identical repeat.
                        logger.logDeviceState();
                        Context context = logger.context;
                        // If the package lookup fails, NameNotFoundException propagates out of onMethodCall,
                        // as the signature declares.
                        String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                        int sdkInt = Build.VERSION.SDK_INT;
                        String fileLines = "";
                        // Lines from both stores are read whatever useFile is set to, so the
                        // report covers entries written in either mode.
                        String prefsLines = logger.prefs.getString("lines", "");
                        if (prefsLines == null) {
                            prefsLines = "";
                        }
                        try {
                            // If the file can't be read, the IOException is swallowed and
                            // fileLines stays empty, so the report uses the preference lines only.
                            fileLines = FileText.readText(logger.file.getBaseFile());
                        } catch (IOException e) {
                        }
                        String lines = prefsLines + "\n" + fileLines;
                        SequenceStep filteredLines = new SequenceStep(0, new LineSequence(1, lines), new NotBlankFilter(4));
                        // The header line carries the app's version name and the SDK level, and
                        // marks times as UTC to match the log's timestamp format.
                        result.success("SwiftBridge Android " + versionName + " | API " + sdkInt + " | UTC\n" + CollectionUtils.joinToString(CollectionUtils.take(500, CollectionUtils.toList(new SequenceStep(1, filteredLines, new LineTransform(1)))), "\n", null, "\n", null, 58));
                        return;
                    default:
                        result.notImplemented();
                        return;
                }
            }
            default: {
                int version = MainActivity.version;
                // Only the "access" method is served in this mode.
                if (!methodCall.method.equals("access")) {
                    result.notImplemented();
                    return;
                }
                MainActivity mainActivity = this.activity;
                boolean request = ObjectUtils.equal(methodCall.argument("request"), Boolean.TRUE);
                // On API 30 and later, access means all-files access, not a document-tree grant.
                if (Build.VERSION.SDK_INT >= 30) {
                    if (Environment.isExternalStorageManager()) {
                        result.success(Collections.singletonMap("writable", Boolean.TRUE));
                        return;
                    }
                    if (request) {
                        try {
                            // This tries the app-specific all-files settings screen first and
                            // falls back to the general list if no activity handles it. The reply
                            // is null in both cases, without waiting for the user's choice.
                            mainActivity.startActivity(new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", Uri.parse("package:" + mainActivity.getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            mainActivity.startActivity(new Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION"));
                        }
                    }
                    result.success(null);
                    return;
                }
                // below API 30 access goes through a persisted document tree grant
                Iterator permissions = mainActivity.getContentResolver().getPersistedUriPermissions().iterator();
                while (true) {
                    if (!permissions.hasNext()) {
                        candidate = null;
                        break;
                    }
                    candidate = permissions.next();
                    if (((UriPermission) candidate).isReadPermission()) {
                        break;
                    }
                }
                UriPermission uriPermission = (UriPermission) candidate;
                if (uriPermission != null) {
                    result.success(Collections.singletonMap("writable", Boolean.valueOf(uriPermission.isWritePermission())));
                    return;
                }
                // Without an explicit request, a missing grant is reported as null and no picker
                // is opened.
                if (!request) {
                    result.success(null);
                    return;
                }
                // Only one picker may be outstanding at a time; a second request made while the
                // first is unanswered gets AURA_BUSY.
                if (mainActivity.pendingResult != null) {
                    result.error("AURA_BUSY", "请先完成目录选择", null);
                    return;
                }
                // Flags 3 combine FLAG_GRANT_READ_URI_PERMISSION and
                // FLAG_GRANT_WRITE_URI_PERMISSION for the chosen tree.
                Intent pickerIntent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE").addFlags(3);
                // The result is stored before the launch. It is cleared again if the launch
                // throws, so a failed attempt doesn't leave later requests refused as busy.
                mainActivity.pendingResult = result;
                try {
                    mainActivity.startActivityForResult(pickerIntent, mainActivity.requestCode);
                    return;
                } catch (Exception e) {
                    mainActivity.pendingResult = null;
                    result.error("AURA_PICKER", "无法打开 Android 系统文件选择器", null);
                    return;
                }
            }
        }
    }
}
