/*
 * Delivers a session start result to a ChannelResult once. The first onReceiveResult sets the
 * CompletionFlag and cancels the pending timeoutTask on the controller's handler. It then reports
 * either the session string or a service error.
 */
package app.bridge2;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import messaging.ChannelResult;

import app.tasks.DispatchTask;

import lang.CompletionFlag;

public final class SessionResultReceiver extends ResultReceiver {
    public final CompletionFlag state;
    public final FinderController controller;
    public final DispatchTask timeoutTask;
    public final ChannelResult callback;

    public SessionResultReceiver(CompletionFlag completionFlag, FinderController finderController, DispatchTask dispatchTask, ChannelResult eventSink, Handler handler) {
        super(handler);
        this.state = completionFlag;
        this.controller = finderController;
        this.timeoutTask = dispatchTask;
        this.callback = eventSink;
    }

    @Override // android.os.ResultReceiver
    public final void onReceiveResult(int resultCode, Bundle bundle) {
        CompletionFlag completionFlag = this.state;
        // Once the flag is set, later results are ignored, so this receiver never answers the sink
        // twice.
        if (completionFlag.done) {
            return;
        }
        completionFlag.done = true;
        this.controller.handler.removeCallbacks(this.timeoutTask);
        ChannelResult eventSink = this.callback;
        // Result code 0 is success, and the session is null when no bundle came with it; any other
        // code sends the fixed service error message.
        if (resultCode == 0) {
            eventSink.success(bundle != null ? bundle.getString("session") : null);
        } else {
            eventSink.error("service", "手机文件服务未能启用，请检查存储授权", null);
        }
    }
}
