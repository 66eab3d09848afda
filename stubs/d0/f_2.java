// Stand-in for the processor's transformation listener; the stand-in renderer ignores transformation updates.
package d0;

import o0.d;

import y.q1_2;

public class f_2 implements functions.Consumer {
    public f_2(int kind, d processor, q1_2 request) {
    }

    @Override
    public void accept(Object transformationInfo) {
    }
}
