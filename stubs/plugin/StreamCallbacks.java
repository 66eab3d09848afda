// Stand-in for Flutter's EventChannel.StreamHandler.
package plugin;

public interface StreamCallbacks {
    void loadEvents(EventSinkHandle eventSink);

    void onCancel();
}
