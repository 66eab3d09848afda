/*
 * Collects the latest settled camera frames in a queue; TaskHandler closes the frames the queue
 * evicts.
 */
package app.bridge;

import methodchannel.ImageQueue;

public final class FrameCollector {
    public final ImageQueue queue = new ImageQueue();
}
