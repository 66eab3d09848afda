// Stand-in for Flutter's BasicMessageChannel.Reply, as the key-event channel uses it.
package messaging;

public interface ResultCallback {
    void onKeyEventHandled(Object reply);
}
