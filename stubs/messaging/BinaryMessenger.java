// Stand-in for Flutter's BinaryMessenger: one engine's channel registry. The host delivers Dart's
// calls to the registered handlers and is told of the app's calls to Dart, which it answers.
package messaging;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import method.MethodCall;

public class BinaryMessenger {
    /** A call from the app to Dart; answer() replies through the app's callback. */
    public static final class DartCall {
        public final String channel;
        public final String method;
        public final Object arguments;
        public final ChannelResult callback;

        DartCall(String channel, String method, Object arguments, ChannelResult callback) {
            this.channel = channel;
            this.method = method;
            this.arguments = arguments;
            this.callback = callback;
        }

        public void answer(Object value) {
            if (callback != null) {
                callback.success(value);
            }
        }
    }

    /** What the host sees going to Dart: method calls, and raw messages such as stream events. */
    public interface Listener {
        void onDartCall(DartCall call);

        void onMessage(String channel, ByteBuffer message);
    }

    public static volatile Listener listener;

    private final Map<String, CallHandler> handlers = new ConcurrentHashMap<>();

    public void setHandler(String channel, CallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    public boolean hasHandler(String channel) {
        return handlers.containsKey(channel);
    }

    /** A call from Dart: a handler exception becomes error("error", message), no handler notImplemented. */
    public void deliver(String channel, String method, Object arguments, ChannelResult result) {
        CallHandler handler = handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
            return;
        }
        try {
            handler.onMethodCall(new MethodCall(method, arguments), result);
        } catch (Exception e) {
            result.error("error", e.getMessage(), null);
        }
    }

    public void toDart(String channel, String method, Object arguments, ChannelResult callback) {
        Listener host = listener;
        if (host != null) {
            host.onDartCall(new DartCall(channel, method, arguments, callback));
        }
    }

    /** Sends a raw message to Dart. */
    public void send(String channel, ByteBuffer message) {
        Listener host = listener;
        if (host != null) {
            host.onMessage(channel, message);
        }
    }

    public void clear() {
        handlers.clear();
    }
}
