/*
 * Collects the latest settled camera frames in a queue; it listens to the queue itself, and frames
 * the queue evicts are closed.
 */
package app.bridge;

import methodchannel.ImageQueue;

public final class FrameCollector {
    public final ImageQueue queue = new ImageQueue(this);
}
