// Stand-in for CameraX's dual surface processor node: the processor it feeds.
package cameracore;

import dualprocessing.DualProcessorEngine;

public class NodeRef {
    public final DualProcessorEngine node;

    public NodeRef(DualProcessorEngine node) {
        this.node = node;
    }
}
