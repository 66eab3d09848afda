/*
 * Handles three DriveService broadcasts, chosen by kind. Kind 0 logs device state. Kind 1 reacts
 * to a USB invitation for the currently configured peer. Any other kind stores the visible flag
 * and sends progress when it turns true.
 */
package app.bridge2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralvanex.swiftbridge.DriveService;

import app.bridge.ProbeCallback;

import java.util.Map;
import java.util.regex.Pattern;

import lang.ObjectUtils;

public final class DriveBroadcastReceiver extends BroadcastReceiver {
    public final int kind;
    public final DriveService service;

    public DriveBroadcastReceiver(DriveService driveService, int kind) {
        this.kind = kind;
        this.service = driveService;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        int kind = this.kind;
        DriveService driveService = this.service;
        switch (kind) {
            case 0:
                driveService.getLogger().logDeviceState();
                return;
            case 1:
                Map map = driveService.config;
                if (map == null) {
                    return;
                }
                // An invitation whose pin differs from the configured pin is logged as another
                // peer and ignored.
                if (!ObjectUtils.equal(intent.getStringExtra("pin"), map.get("pin"))) {
                    driveService.getLogger().log("finder-usb", "different-peer");
                    return;
                }
                int port = intent.getIntExtra("port", 0);
                // The port must be 1024 to 65535 and the ticket exactly 64 lowercase hex
                // characters before the broadcast is acknowledged with 204.
                if (1024 <= port && port < 65536) {
                    String ticket = intent.getStringExtra("ticket");
                    if (ticket == null) {
                        return;
                    }
                    boolean ticketMatches = Pattern.compile("[a-f0-9]{64}").matcher(ticket).matches();
                    if (ticketMatches) {
                        if (isOrderedBroadcast()) {
                            setResultCode(204);
                        }
                        // Only a port change starts a new USB probe; an invitation for the already
                        // configured port is acknowledged and nothing else happens.
                        if (!ObjectUtils.equal(map.get("port"), Integer.valueOf(port))) {
                            String pin = intent.getStringExtra("pin");
                            // If both the extra and the configured pin were null, the equality
                            // check above passed, and this check stops there.
                            if (pin == null) {
                                return;
                            }
                            driveService.probeUsb(pin, port, new ProbeCallback(2));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                // A missing extra reads as not visible.
                boolean visible = intent.getBooleanExtra("visible", false);
                driveService.visible = visible;
                if (visible) {
                    driveService.sendProgress();
                    return;
                }
                return;
        }
    }
}
