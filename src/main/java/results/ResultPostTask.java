/*
 * Posted to the DriveService's main thread with the outcome of one file call. Kind 2 answers with
 * the value; the reason constructor answers with an error whose code is the reason (missing,
 * exists, permission or io). Nothing is sent once the call's engine is no longer the service's.
 */
package results;

import com.ralvanex.swiftbridge.DriveService;

import messaging.ChannelResult;

import operations.OperationResult;

public final class ResultPostTask implements Runnable {
    public final int kind;
    public final DriveService service;
    public final OperationResult operation;
    public final ChannelResult sink;
    public final Object value;

    public ResultPostTask(DriveService service, OperationResult operation, ChannelResult sink, Object value, int kind) {
        this.kind = kind;
        this.service = service;
        this.operation = operation;
        this.sink = sink;
        this.value = value;
    }

    public ResultPostTask(DriveService service, OperationResult operation, ChannelResult sink, String reason) {
        this(service, operation, sink, reason, 0);
    }

    @Override
    public final void run() {
        if (this.service.engine != this.operation.engine) {
            return;
        }
        if (this.kind == 2) {
            this.sink.success(this.value);
        } else {
            this.sink.error((String) this.value, null, null);
        }
    }
}
