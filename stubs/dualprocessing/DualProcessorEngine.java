// Stand-in for CameraX's dual-camera surface processor: keeps the outputs it was given.
package dualprocessing;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import processing.ProcessorEngine;
import processing.ProcessorOutput;

public class DualProcessorEngine extends ProcessorEngine {
    public final List<ProcessorOutput> outputs = new ArrayList<>();

    public DualProcessorEngine(Executor executor) {
        super(executor);
    }
}
