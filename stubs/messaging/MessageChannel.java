// Stand-in for Flutter's MethodChannel: a named channel on a messenger (see messaging.BinaryMessenger).
package messaging;

public class MessageChannel {
    public final BinaryMessenger messenger;
    public final String name;

    public MessageChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** A call to the Dart side; its callback waits until the host answers it. */
    public void invokeMethod(String method, Object arguments, ChannelResult callback) {
        messenger.toDart(name, method, arguments, callback);
    }

    public void setMethodCallHandler(CallHandler handler) {
        messenger.setHandler(name, handler);
    }
}
