/*
 * Receives the outcome of a USB route probe. Built with a CompletableFuture, it completes that
 * future with the outcome, which is how UsbFinderProvider learns it; built without one, the outcome
 * is dropped, because RouteRestoreCallback has already logged it and marked the service.
 */
package app.bridge;

import java.util.concurrent.CompletableFuture;

import functions.BooleanConsumer;

public final class ProbeCallback implements BooleanConsumer {
    public final CompletableFuture future;

    public ProbeCallback(int kind, CompletableFuture future) {
        this.future = future;
    }

    public ProbeCallback(int kind) {
        this(kind, null);
    }

    @Override
    public final void accept(boolean connected) {
        if (this.future != null) {
            this.future.complete(Boolean.valueOf(connected));
        }
    }
}
