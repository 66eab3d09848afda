// Stand-in for Flutter's EventChannel internals: a triple, either (messenger, name, codec) or (stream handler, current sink, channel).
package messaging;

public class ChannelTriple {
    public final Object first;
    public final Object second;
    public final Object third;

    public ChannelTriple(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
