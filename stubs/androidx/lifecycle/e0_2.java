// A small task run by kind: kind 9 (the only one built) closes a processor output that its processor could not take.
package androidx.lifecycle;

import processing.ProcessorOutput;

public class e0_2 implements Runnable {
    public final int kind;
    public final Object target;

    public e0_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        ((ProcessorOutput) target).close();
    }
}
