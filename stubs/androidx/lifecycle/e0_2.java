// A small task run by kind: kind 9 (the only one built) closes a processor output that its processor could not take.
package androidx.lifecycle;

import processing.ProcessorOutput;

public class e0_2 implements Runnable {
    private final ProcessorOutput output;

    public e0_2(int kind, ProcessorOutput output) {
        this.output = output;
    }

    @Override
    public void run() {
        output.close();
    }
}
