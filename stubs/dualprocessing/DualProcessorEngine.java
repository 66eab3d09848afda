// Stand-in for CameraX's dual-camera surface processor; none is made here (compile-only shell).
package dualprocessing;

import java.util.concurrent.Executor;

import processing.ProcessorEngine;

public class DualProcessorEngine extends ProcessorEngine {
    public DualProcessorEngine(Executor executor) {
        super(executor);
    }
}
