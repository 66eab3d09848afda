// Stand-in for CameraX's ring buffer of frames: newest at the head, with an optional listener for evicted frames.
package methodchannel;

import java.util.ArrayDeque;

public class ImageQueue {
    public final Object lock = new Object();
    public final ArrayDeque<Object> images = new ArrayDeque<>();
    public final Object listener;

    public ImageQueue(Object listener) {
        this.listener = listener;
    }

    public Object removeOldest() {
        return images.removeLast();
    }
}
