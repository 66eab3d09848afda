// Stand-in for Flutter's EventChannel sink: events reach the messenger while this is the stream's current sink.
package messaging;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class ChannelEventSink implements plugin.EventSinkHandle {
    /** Set once the stream is cancelled. */
    public final AtomicBoolean ended = new AtomicBoolean();
    /** The stream: the handler, the current sink, the channel (messenger, name, codec). */
    public final ChannelTriple stream;

    public ChannelEventSink(ChannelTriple stream) {
        this.stream = stream;
    }

    /** Sends an event. */
    public void success(Object event) {
        if (!ended.get() && ((AtomicReference<?>) stream.second).get() == this) {
            ChannelTriple channel = (ChannelTriple) stream.third;
            ((BinaryMessenger) channel.first).send((String) channel.second, ((JsonMethodCodec) channel.third).encodeSuccess(event));
        }
    }
}
