// Stand-in for Flutter's EventChannel.EventSink (see b5.f_2).
package plugin;

public interface EventSinkHandle {
}
