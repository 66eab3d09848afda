// Share-plugin-like pending result: at most one share call waits for the share sheet at a time.
package share;

import java.util.concurrent.atomic.AtomicBoolean;

import messaging.ChannelResult;

public class PendingShare {
    /** True while no share call is waiting. */
    public final AtomicBoolean ready = new AtomicBoolean(true);
    public ChannelResult pendingSink;
}
