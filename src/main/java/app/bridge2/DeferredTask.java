/*
 * A Runnable with three behaviours, chosen by the constructor that built it and recorded in kind.
 * Kind 0 completes the future with false when no DriveService instance exists. Otherwise it hands
 * target, index and a ProbeCallback wrapping the future to probeUsb. Kinds 1 and 2 forward index
 * and arg to methods on the stored value.
 */
package app.bridge2;

import com.ralvanex.swiftbridge.DriveService;
import com.ralvanex.swiftbridge.UsbFinderProvider;

import app.bridge.ProbeCallback;

import java.util.concurrent.CompletableFuture;

import r.f1_2;

import pipe.StateConverter;

import profileinstaller.DiagnosticsCallback;

public final class DeferredTask implements Runnable {
    public final Object arg;
    public final int index;
    public final int kind;
    /**
     * Its runtime type depends on kind: a CompletableFuture, an e0.r_2 or a SafFileSystem, which
     * run casts back.
     */
    public final Object value;

    /**
     * The converter parameter is not kept; only value, arg and index are stored.
     */
    public DeferredTask(e0.r_2 value, StateConverter converter, f1_2 arg, int index) {
        this.kind = 1;
        this.value = value;
        this.arg = arg;
        this.index = index;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Object arg = this.arg;
        int index = this.index;
        Object value = this.value;
        switch (kind) {
            case 0:
                CompletableFuture completableFuture = (CompletableFuture) value;
                String target = (String) arg;
                int version = UsbFinderProvider.version;
                // The instance is read when the task runs, not when it is built, so a service
                // started in between is still used.
                DriveService driveService = DriveService.instance;
                if (driveService == null) {
                    completableFuture.complete(Boolean.FALSE);
                    return;
                } else {
                    driveService.probeUsb(target, index, new ProbeCallback(2, completableFuture));
                    return;
                }
            case 1:
                ((e0.r_2) value).d(StateConverter.convert((f1_2) arg), index);
                return;
            default:
                ((DiagnosticsCallback) ((SafFileSystem) value).root).onResultReceived(index, arg);
                return;
        }
    }

    public DeferredTask(CompletableFuture value, String arg, int index) {
        this.kind = 0;
        this.value = value;
        this.arg = arg;
        this.index = index;
    }

    public DeferredTask(SafFileSystem value, int index, Object arg) {
        this.kind = 2;
        this.value = value;
        this.index = index;
        this.arg = arg;
    }
}
