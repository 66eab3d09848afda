// Stand-in for the processor's output listener: a closing output is closed and dropped from the processor.
package processing;

public class OutputCloseListener implements functions.Consumer {
    public final DefaultSurfaceProcessor processor;
    public final SurfaceOutputImpl output;

    public OutputCloseListener(int kind, DefaultSurfaceProcessor processor, SurfaceOutputImpl output) {
        this.processor = processor;
        this.output = output;
    }

    @Override
    public void accept(Object event) {
        output.close();
        processor.outputSurfaces.remove(output);
    }
}
