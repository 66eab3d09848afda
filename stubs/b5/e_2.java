// Stand-in for Flutter's BinaryMessenger: one engine's channel registry. The host delivers Dart's
// calls to the registered handlers; the app's calls to Dart wait in a shared outbox until answered.
package b5;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import messaging.CallHandler;
import messaging.ChannelResult;
import method.MethodCall;

public class e_2 {
    /** A call from the app to Dart, numbered for the host; answer() replies through the app's callback. */
    public static final class DartCall {
        public final int id;
        public final String channel;
        public final String method;
        public final Object arguments;
        public final ChannelResult callback;

        DartCall(int id, String channel, String method, Object arguments, ChannelResult callback) {
            this.id = id;
            this.channel = channel;
            this.method = method;
            this.arguments = arguments;
            this.callback = callback;
        }

        public void answer(Object value) {
            outbox.remove(id);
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
    /** Calls to Dart that wait for an answer, by id. */
    public static final Map<Integer, DartCall> outbox = new ConcurrentHashMap<>();
    private static final AtomicInteger ids = new AtomicInteger();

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
        DartCall call = new DartCall(ids.incrementAndGet(), channel, method, arguments, callback);
        if (callback != null) {
            outbox.put(call.id, call);
        }
        Listener host = listener;
        if (host != null) {
            host.onDartCall(call);
        }
    }

    /** Sends a raw message to Dart. */
    public void i(String channel, ByteBuffer message) {
        Listener host = listener;
        if (host != null) {
            host.onMessage(channel, message);
        }
    }

    public void clear() {
        handlers.clear();
    }
}
