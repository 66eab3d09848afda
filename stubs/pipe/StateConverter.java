// Stand-in for camera-pipe's state converter; the stand-in state needs no conversion.
package pipe;

import r.f1_2;

public final class StateConverter {
    public static Object convert(f1_2 state) {
        return state;
    }
}
