// Stand-in for Flutter's KeyEventChannel: the channel key events are sent on.
package messaging;

public class ChannelHolder {
    public ChannelBridge channel;
}
