/*
 * Runs one file method call and posts its outcome through the DriveService's mainHandler. The
 * matches method checks a SHA-256 checksum through FileSource.verifyChecksum. Every other method
 * passes op, path, to, offset, size and temporary to runFileOperation. Results and failures both
 * go back as ResultPostTask instances carrying the same service, OperationResult and ChannelResult.
 */
package app.bridge2;

import android.os.Handler;

import messaging.ChannelResult;
import method.MethodCall;

import com.ralvanex.swiftbridge.DriveService;

import results.ResultPostTask;

import operations.OperationResult;

import java.io.FileNotFoundException;
import java.io.Serializable;
import java.nio.file.FileAlreadyExistsException;

public final class FileOperationTask implements Runnable {
    public final MethodCall call;
    public final FileSource source;
    public final DriveService service;
    public final OperationResult sink;
    public final ChannelResult callback;

    public FileOperationTask(MethodCall methodCall, FileSource fileSource, DriveService driveService, OperationResult operationResult, ChannelResult eventSink) {
        this.call = methodCall;
        this.source = fileSource;
        this.service = driveService;
        this.sink = operationResult;
        this.callback = eventSink;
    }

    @Override
    public final void run() {
        MethodCall methodCall = this.call;
        DriveService driveService = this.service;
        Handler handler = driveService.mainHandler;
        OperationResult operationResult = this.sink;
        ChannelResult eventSink = this.callback;
        try {
            // size defaults to 0 when the call omits it, in both branches.
            long size = 0L;
            Serializable result;
            if (((String) methodCall.method).equals("matches")) {
                Object path = methodCall.argument("path");
                // A missing path or sha256 throws IllegalArgumentException, which the catch below
                // reports as io.
                if (path == null) {
                    throw new IllegalArgumentException("Required value was null.");
                }
                Number sizeArgument = (Number) methodCall.argument("size");
                if (sizeArgument != null) {
                    size = sizeArgument.longValue();
                }
                Object sha256 = methodCall.argument("sha256");
                if (sha256 == null) {
                    throw new IllegalArgumentException("Required value was null.");
                }
                result = this.source.verifyChecksum((String) path, size, (String) sha256);
            } else {
                Object op = methodCall.argument("op");
                if (op == null) {
                    throw new IllegalArgumentException("Required value was null.");
                }
                Object path = methodCall.argument("path");
                if (path == null) {
                    throw new IllegalArgumentException("Required value was null.");
                }
                // to and temporary may be null and are passed through as they are; offset defaults
                // to 0.
                String to = (String) methodCall.argument("to");
                Number offsetArgument = (Number) methodCall.argument("offset");
                long offset = offsetArgument != null ? offsetArgument.longValue() : 0L;
                Number sizeArgument = (Number) methodCall.argument("size");
                result = this.source.runFileOperation((String) op, (String) path, to, offset, sizeArgument != null ? sizeArgument.longValue() : size, (String) methodCall.argument("temporary"));
            }
            handler.post(new ResultPostTask(driveService, operationResult, eventSink, result, 2));
        } catch (Exception e) {
            // Failures become short reason codes. FileNotFoundException gives missing,
            // FileAlreadyExistsException gives exists, and SecurityException gives permission.
            // Anything else, including a missing required argument or a ClassCastException from a
            // wrongly typed argument, gives io.
            String reason = e instanceof FileNotFoundException ? "missing" : e instanceof FileAlreadyExistsException ? "exists" : e instanceof SecurityException ? "permission" : "io";
            handler.post(new ResultPostTask(driveService, operationResult, eventSink, reason));
        }
    }
}
