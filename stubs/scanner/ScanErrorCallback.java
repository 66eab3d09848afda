// Scanner plugin's error step: posts the message as an error on the scanner event channel.
package scanner;

import android.os.Handler;
import android.os.Looper;

import app.core.ChannelHandler;
import app.tasks.DispatchTask;

import functions.MessageCallback;

public class ScanErrorCallback implements MessageCallback {
    private final ChannelHandler events;

    public ScanErrorCallback(ChannelHandler events) {
        this.events = events;
    }

    @Override
    public void invoke(String message) {
        new Handler(Looper.getMainLooper()).post(new DispatchTask(18, events, message));
    }
}
