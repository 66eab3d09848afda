/*
 * Tracks whether the finder UI is visible. setVisible registers the progress receiver while
 * visible, removes it when hidden, and broadcasts the new visibility to this app's own package.
 * Progress reaches channel through that receiver only while it is registered.
 */
package app.bridge2;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import messaging.MessageChannel;

import compat.ReceiverCompat;

public final class FinderController {
    public final Context context;
    public final Handler handler;
    public final FinderBroadcastReceiver receiver;
    public MessageChannel channel;
    public boolean visible;

    public FinderController(Context context) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
        this.receiver = new FinderBroadcastReceiver(0, this);
    }

    public final void setVisible(boolean visible) {
        // Repeated calls with the same value return early, so the receiver is never registered
        // twice; unregistering a receiver that is not registered would throw
        // IllegalArgumentException.
        if (this.visible == visible) {
            return;
        }
        this.visible = visible;
        Context context = this.context;
        if (visible) {
            ReceiverCompat.register(context, this.receiver, new IntentFilter("com.ralvanex.swiftbridge.FINDER_PROGRESS"), null, null, 4);
        } else {
            context.unregisterReceiver(this.receiver);
        }
        // setPackage limits the visibility broadcast to this app's own components.
        context.sendBroadcast(new Intent("com.ralvanex.swiftbridge.FINDER_VISIBILITY").setPackage(context.getPackageName()).putExtra("visible", visible));
    }
}
