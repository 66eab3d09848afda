// Stand-in for Flutter's EventChannel and BasicMessageChannel on a plugin binding's messenger.
package messaging;

import java.util.concurrent.atomic.AtomicReference;

public class ChannelBridge {
    /** Q the messenger, R the channel name, S the codec (as DispatchTask 18 reads it). */
    private ChannelTriple channel;

    public ChannelBridge(plugin.PluginBinding binding, String name) {
        channel = new ChannelTriple(binding.messenger, name, new JsonMethodCodec());
    }

    /** Camera role: a holder's value (the processor engine that ChannelHandler kind 12 reads). */
    public Object value;
    private android.util.Size sensorSize;

    /** Camera role: sorts a camera's output sizes for a use case. */
    public ChannelBridge(cameracore.CameraInfoSource cameraInfo, android.util.Size sensorSize) {
        this.sensorSize = sensorSize;
    }

    /** The stand-in camera's output sizes that fit its sensor (all when unknown), largest first. */
    public java.util.List sizesFor(cameracore.UseCaseSettings config) {
        java.util.ArrayList sizes = new java.util.ArrayList();
        for (int[] wh : new int[][] {{1920, 1080}, {1280, 720}, {640, 480}}) {
            if (sensorSize == null || wh[0] <= sensorSize.getWidth() && wh[1] <= sensorSize.getHeight()) {
                sizes.add(new android.util.Size(wh[0], wh[1]));
            }
        }
        return sizes;
    }

    /** Dart's "listen" opens a new event sink for the handler, "cancel" ends the current one. */
    public void setStreamHandler(plugin.StreamCallbacks handler) {
        ChannelTriple stream = new ChannelTriple(handler, new AtomicReference<ChannelEventSink>(), channel);
        ((BinaryMessenger) channel.first).setHandler((String) channel.second, handler == null ? null : (call, result) -> {
            ChannelEventSink old = ((AtomicReference<ChannelEventSink>) stream.second).getAndSet(null);
            if (old != null) {
                old.ended.set(true);
                handler.onCancel();
            }
            if ("listen".equals(call.method)) {
                ChannelEventSink sink = new ChannelEventSink(stream);
                ((AtomicReference<ChannelEventSink>) stream.second).set(sink);
                handler.loadEvents(sink);
            }
            result.success(null);
        });
    }

    /** A message to Dart; its answer (or null on failure) goes to reply. */
    public void send(Object message, ResultCallback reply) {
        ((BinaryMessenger) channel.first).toDart((String) channel.second, "message", message, new ChannelResult() {
            public void success(Object result) {
                reply.onKeyEventHandled(result);
            }

            public void error(String code, String text, Object details) {
                reply.onKeyEventHandled(null);
            }

            public void notImplemented() {
                reply.onKeyEventHandled(null);
            }
        });
    }
}
