// Stand-in for the processor's output listener: a closing output is closed and dropped from the processor.
package k0;

import o0.d;
import o0.m_2;

public class c_2 implements functions.Consumer {
    public final d processor;
    public final m_2 output;

    public c_2(int kind, d processor, m_2 output) {
        this.processor = processor;
        this.output = output;
    }

    @Override
    public void accept(Object event) {
        output.close();
        processor.h.remove(output);
    }
}
