/*
 * Keeps a rolling text log of connection diagnostics, stored either in an AtomicFile or in a
 * SharedPreferences string, depending on useFile. Each entry is tagged with sourceTag and stamped
 * in UTC. logDeviceState records power and USB/adb state through the same log method. An in-memory
 * map drops repeats of an identical entry under the same key for one minute, so repeated polling
 * doesn't flood the stored lines.
 */
package app.bridge2;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.format.DateUtils;
import android.util.AtomicFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import collect.CollectionUtils;

import lang.ObjectUtils;

import sequences.LineSequence;
import sequences.SequenceStep;

import support.FileText;

import text.Charsets;
import text.NotBlankFilter;
import text.RegexFilter;

import tuples.KeyValue;

public final class DiagnosticsLog {
    public final Context context;
    public final SimpleDateFormat dateFormat;
    public final AtomicFile file;
    public final RegexFilter idPattern;
    /**
     * Maps each key to its last entry text and the elapsedRealtime at which it was written, and is
     * used only for throttling.
     */
    public final LinkedHashMap lastEvents;
    public final SharedPreferences prefs;
    /**
     * ActivityMethodHandler checks event outcomes against this pattern before logging them, so
     * only these state words or an "http-" code from 100 to 599 are recorded.
     */
    public final RegexFilter statePattern;
    public final boolean useFile;
    public String sourceTag;

    public DiagnosticsLog(Context context, boolean useFile) {
        this.context = context;
        this.useFile = useFile;
        this.file = new AtomicFile(new File(context.getFilesDir(), "finder-diagnostics.txt"));
        this.prefs = context.getSharedPreferences("usb_diagnostics", 0);
        this.lastEvents = new LinkedHashMap();
        // Locale.ROOT keeps the digits and format fixed, and setting the UTC zone makes the
        // literal 'Z' suffix true.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        this.dateFormat = simpleDateFormat;
        this.sourceTag = "local";
        this.idPattern = new RegexFilter("[0-9a-f]{8}");
        this.statePattern = new RegexFilter("(ready|waiting|disabled|stale|other-mac|checking|connected|socket|timeout|tls|invalid|storage|failed|http-[1-5][0-9]{2})");
    }

    public final void logDeviceState() {
        boolean restricted;
        Context context = this.context;
        Intent intent;
        // a null receiver only returns the last sticky USB_STATE broadcast
        try {
            // Any failure is treated as having no broadcast, and cable and configured are then
            // printed as "null".
            intent = context.registerReceiver(null, new IntentFilter("android.hardware.usb.action.USB_STATE"));
        } catch (Throwable e) {
            intent = null;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(PowerManager.class);
        if (Build.VERSION.SDK_INT >= 28) {
            // Background restriction exists only from API 28 on; earlier devices always report
            // false.
            restricted = ((ActivityManager) context.getSystemService(ActivityManager.class)).isBackgroundRestricted();
        } else {
            restricted = false;
        }
        StringBuilder sb = new StringBuilder("interactive=");
        sb.append(powerManager.isInteractive());
        sb.append(" idle=");
        sb.append(powerManager.isDeviceIdleMode());
        sb.append(" power-save=");
        sb.append(powerManager.isPowerSaveMode());
        sb.append(" restricted=");
        sb.append(restricted);
        sb.append(" battery-exempt=");
        sb.append(powerManager.isIgnoringBatteryOptimizations(context.getPackageName()));
        log("power", sb.toString());
        int adbEnabled;
        try {
            // -1 stands for a missing or unreadable setting, whichever of the two caused it.
            adbEnabled = Settings.Global.getInt(context.getContentResolver(), "adb_enabled", -1);
        } catch (Throwable e) {
            adbEnabled = -1;
        }
        Boolean cable = intent != null ? Boolean.valueOf(intent.getBooleanExtra("connected", false)) : null;
        Boolean configured = intent != null ? Boolean.valueOf(intent.getBooleanExtra("configured", false)) : null;
        // A typical entry reads "[local] system cable=true configured=false adb-enabled=1".
        log("system", "cable=" + cable + " configured=" + configured + " adb-enabled=" + adbEnabled);
    }

    public final void log(String key, String message) {
        String entry = "[" + this.sourceTag + "] " + key + " " + message;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        AtomicFile atomicFile = this.file;
        LinkedHashMap lastEvents = this.lastEvents;
        KeyValue lastEvent = (KeyValue) lastEvents.get(key);
        // the same entry for a key is written at most once a minute
        if (lastEvent != null && ObjectUtils.equal(lastEvent.first, entry) && elapsedRealtime - ((Number) lastEvent.second).longValue() < DateUtils.MINUTE_IN_MILLIS) {
            return;
        }
        // The map is updated before the write, so an entry whose write fails is still suppressed
        // for the next minute.
        lastEvents.put(key, new KeyValue(entry, Long.valueOf(elapsedRealtime)));
        boolean useFile = this.useFile;
        String existing = "";
        // Existing lines come only from the store selected by useFile, and read failures start
        // from an empty history.
        if (useFile) {
            try {
                existing = FileText.readText(atomicFile.getBaseFile());
            } catch (IOException e) {
            }
        } else {
            String string = this.prefs.getString("lines", "");
            if (string != null) {
                existing = string;
            }
        }
        List list = CollectionUtils.toList(new SequenceStep(0, new LineSequence(1, existing), new NotBlankFilter(3)));
        Date date = new Date();
        // The new line, prefixed with its UTC timestamp, is joined with the earlier lines using
        // newlines.
        String join = CollectionUtils.joinToString(CollectionUtils.take(300, CollectionUtils.prepend(this.dateFormat.format(date) + " " + entry, list)), "\n", null, null, null, 62);
        if (!useFile) {
            // In preference mode the write is asynchronous through apply(), so no I/O error
            // reaches this method.
            this.prefs.edit().putString("lines", join).apply();
            return;
        }
        try {
            FileOutputStream stream = atomicFile.startWrite();
            try {
                byte[] bytes = join.getBytes(Charsets.DEFAULT);
                stream.write(bytes);
                atomicFile.finishWrite(stream);
            } catch (IOException e) {
                // failWrite discards the partial write and keeps the previous file contents
                // intact.
                atomicFile.failWrite(stream);
            }
        } catch (IOException e) {
        }
    }
}
