// Stand-in for CameraX's ring buffer of frames: newest at the head, oldest removed first.
package methodchannel;

import java.util.ArrayDeque;

public class ImageQueue {
    public final Object lock = new Object();
    public final ArrayDeque<Object> images = new ArrayDeque<>();

    public Object removeOldest() {
        return images.removeLast();
    }
}
