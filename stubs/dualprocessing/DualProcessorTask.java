// Stand-in for the dual processor's task that takes on a new output.
package dualprocessing;

import processing.ProcessorOutput;

public class DualProcessorTask implements Runnable {
    public final int kind;
    public final DualProcessorEngine engine;
    public final ProcessorOutput output;

    public DualProcessorTask(int kind, DualProcessorEngine engine, ProcessorOutput output) {
        this.kind = kind;
        this.engine = engine;
        this.output = output;
    }

    @Override
    public void run() {
        engine.outputs.add(output);
    }
}
