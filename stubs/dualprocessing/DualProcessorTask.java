// Stand-in for the dual processor's task that takes on a new output; no dual processor is made here, so it does nothing.
package dualprocessing;

import processing.ProcessorOutput;

public class DualProcessorTask implements Runnable {
    public DualProcessorTask(int kind, DualProcessorEngine engine, ProcessorOutput output) {
    }

    @Override
    public void run() {
    }
}
