/*
 * Runnable that reports an error to an event sink, in one of two formats fixed by which
 * constructor built it.
 */
package app.bridge2;

import messaging.ChannelResult;
import scanner.AlreadyStartedException;
import scanner.CameraException;
import scanner.NoCameraException;

public final class ErrorReporter implements Runnable {
    public final int kind;
    public final ChannelResult callback;
    public final Exception error;

    /**
     * Passing the sink first selects kind 0, and the reversed argument order below selects kind 1,
     * so swapping the arguments changes the report.
     */
    public ErrorReporter(ChannelResult callback, Exception error) {
        this.kind = 0;
        this.callback = callback;
        this.error = error;
    }

    public ErrorReporter(Exception error, ChannelResult callback) {
        this.kind = 1;
        this.error = error;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                String errorMessage = this.error.getMessage();
                if (errorMessage == null) {
                    // A null exception message falls back to a fixed text, so the sink always
                    // receives a message with code INBOX.
                    errorMessage = "文件操作失败";
                }
                this.callback.error("INBOX", errorMessage, null);
                return;
            default:
                boolean isAlreadyStarted = error instanceof AlreadyStartedException;
                ChannelResult eventSink = callback;
                // The checks run in order and the first matching type decides the code; any other
                // exception is reported with the generic code.
                if (isAlreadyStarted) {
                    eventSink.error("MOBILE_SCANNER_ALREADY_STARTED_ERROR", "The scanner was already started.", null);
                } else if (error instanceof CameraException) {
                    eventSink.error("MOBILE_SCANNER_CAMERA_ERROR", "An error occurred when opening the camera.", null);
                } else if (error instanceof NoCameraException) {
                    eventSink.error("MOBILE_SCANNER_NO_CAMERA_ERROR", "No cameras available.", null);
                } else {
                    eventSink.error("MOBILE_SCANNER_GENERIC_ERROR", "An unknown error occurred.", null);
                }
        }
    }
}
