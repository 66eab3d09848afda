// Stand-in for Flutter's EventChannel sink: events reach the messenger while this is the stream's current sink.
package b5;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class f_2 implements plugin.EventSinkHandle {
    /** Set once the stream is cancelled. */
    public final AtomicBoolean a = new AtomicBoolean();
    /** The stream: Q the handler, R the current sink, S the channel (messenger, name, codec). */
    public final a5.a_2 b;

    public f_2(a5.a_2 stream) {
        b = stream;
    }

    /** Sends an event. */
    public void a(Object event) {
        if (!a.get() && ((AtomicReference<?>) b.R).get() == this) {
            a5.a_2 channel = (a5.a_2) b.S;
            ((e_2) channel.Q).i((String) channel.R, ((n_2) channel.S).encodeSuccess(event));
        }
    }
}
