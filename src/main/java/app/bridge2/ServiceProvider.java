/*
 * Supplies one DriveService resource per kind on each call. Kind 0 gives a DiagnosticsLog on the
 * application context, 1 the PowerManager, 2 a new wake lock, and 3 the finder-service
 * SharedPreferences. Any other kind tells the service's channel that a directory changed.
 */
package app.bridge2;

import android.os.PowerManager;

import messaging.MessageChannel;

import com.ralvanex.swiftbridge.DriveService;

import kotlin.Unit;

import functions.Callable;

public final class ServiceProvider implements Callable {
    public final int kind;
    public final DriveService service;

    public ServiceProvider(DriveService driveService, int kind) {
        this.kind = kind;
        this.service = driveService;
    }

    @Override // functions.Callable
    public final Object call() {
        int kind = this.kind;
        DriveService driveService = this.service;
        switch (kind) {
            case 0:
                return new DiagnosticsLog(driveService.getApplicationContext(), true);
            case 1:
                return (PowerManager) driveService.getSystemService(PowerManager.class);
            case 2:
                PowerManager powerManager = driveService.getPowerManager();
                // Each call builds a fresh wake lock from getPowerManager; with reference counting
                // off, a single release frees it however many times it was acquired.
                PowerManager.WakeLock wakeLock = powerManager.newWakeLock(1, "SwiftBridge:FinderSession");
                wakeLock.setReferenceCounted(false);
                return wakeLock;
            case 3:
                return driveService.getSharedPreferences("finder-service", 0);
            default:
                MessageChannel messageChannel = driveService.channel;
                // With no channel attached the change is dropped, and Unit is returned either way.
                if (messageChannel != null) {
                    messageChannel.invokeMethod("directoryChanged", null, null);
                }
                return Unit.INSTANCE;
        }
    }
}
