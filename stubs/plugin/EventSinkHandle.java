// Stand-in for Flutter's EventChannel.EventSink (see messaging.ChannelEventSink).
package plugin;

public interface EventSinkHandle {
}
