// Datatransport-like creation context of a backend: the application context and its channel.
package backends;

import android.content.Context;

import messaging.ChannelBridge;

public class BackendContext {
    public final Context context;
    public final ChannelBridge channel;

    public BackendContext(Context context, ChannelBridge channel) {
        this.context = context;
        this.channel = channel;
    }
}
