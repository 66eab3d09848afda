/*
 * Handles two broadcasts, chosen by kind. Kind 0 belongs to a FinderController and forwards
 * progress bundles to its MessageChannel as a progress call. Any other kind belongs to
 * MainActivity and first validates a pairing invitation and logs it. It then builds a display name
 * from the device model, stores port, pin, ticket and name in lastState, and tells the event
 * channel that USB pairing is available.
 */
package app.bridge2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import messaging.MessageChannel;

import text.RegexFilter;
import text.StringSplitter;

import com.ralvanex.swiftbridge.MainActivity;

import tuples.KeyValue;

import collections.MapBuilder;

import lang.ObjectUtils;

import java.util.regex.Pattern;

public final class FinderBroadcastReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object owner;

    public FinderBroadcastReceiver(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 0:
                MessageChannel messageChannel = ((FinderController) this.owner).channel;
                if (messageChannel != null) {
                    // A missing value bundle is forwarded as a null argument rather than skipped.
                    Bundle progress = intent.getBundleExtra("value");
                    messageChannel.invokeMethod("progress", progress != null ? MapBuilder.mapOf(
                            new KeyValue("label", progress.getString("label")),
                            new KeyValue("file", progress.getString("file")),
                            new KeyValue("done", Long.valueOf(progress.getLong("done"))),
                            new KeyValue("bytes", Long.valueOf(progress.getLong("bytes")))
                    ) : null, null);
                    return;
                }
                return;
            default:
                MainActivity mainActivity = (MainActivity) this.owner;
                RegexFilter tokenPattern = mainActivity.tokenPattern;
                int port = intent.getIntExtra("port", 0);
                String pin = intent.getStringExtra("pin");
                if (pin == null) return;
                String ticket = intent.getStringExtra("ticket");
                if (ticket == null) return;
                // The invitation is accepted only for the activity's usbAction, with a port from
                // 1024 to 65535 and both pin and ticket matching tokenPattern; anything else is
                // dropped silently.
                if (!ObjectUtils.equal(intent.getAction(), mainActivity.usbAction) || 1024 > port || port >= 65536 || !tokenPattern.matches(pin) || !tokenPattern.matches(ticket)) {
                    return;
                }
                DiagnosticsLog logger = mainActivity.getLogger();
                String trace = intent.getStringExtra("trace");
                // A trace is kept only when it matches the logger's idPattern; otherwise the
                // source tag falls back to legacy.
                String source = trace != null ? logger.idPattern.matches(trace) ? trace : null : null;
                if (source == null) {
                    source = "legacy";
                }
                logger.sourceTag = source;
                logger.log("invitation", "received");
                // Only ordered broadcasts carry a result back to the sender, so 204 is set just
                // for those.
                if (isOrderedBroadcast()) {
                    setResultCode(204);
                }
                String model = Build.MODEL;
                String shortModel = StringSplitter.take(40, model);
                // Slashes, backslashes, colons and control characters become spaces, then the text
                // is trimmed and leading dots stripped, for example ..My:Phone becomes My Phone.
                Pattern separatorPattern = Pattern.compile("[/\\\\:\\p{Cc}]");
                String sanitized = separatorPattern.matcher(shortModel).replaceAll(" ");
                String trimmed = StringSplitter.trim(sanitized).toString();
                // Strip leading dots from the device name.
                char[] leadingChars = {'.'};
                int length = trimmed.length();
                int start = 0;
                CharSequence withoutDots;
                while (true) {
                    if (start >= length) {
                        // A name made only of dots ends up empty here and becomes Android below.
                        withoutDots = "";
                        break;
                    }
                    char current = trimmed.charAt(start);
                    boolean isLeading = false;
                    for (char c : leadingChars) {
                        if (current == c) {
                            isLeading = true;
                            break;
                        }
                    }
                    if (!isLeading) {
                        withoutDots = trimmed.subSequence(start, trimmed.length());
                        break;
                    }
                    start++;
                }
                String name = StringSplitter.trim(withoutDots.toString()).toString();
                if (name.length() == 0) name = "Android";
                // lastState is stored even when no event channel is attached and no call is made.
                mainActivity.lastState = MapBuilder.mapOf(
                        new KeyValue("port", Integer.valueOf(port)),
                        new KeyValue("pin", pin),
                        new KeyValue("ticket", ticket),
                        new KeyValue("name", name)
                );
                MessageChannel eventChannel = mainActivity.eventChannel;
                if (eventChannel != null) {
                    eventChannel.invokeMethod("usbAvailable", null, null);
                    return;
                }
                return;
        }
    }
}
