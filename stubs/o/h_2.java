// Stand-in for camera-pipe's state converter; the stand-in state needs no conversion.
package o;

import r.f1_2;

public final class h_2 {
    public static Object c(f1_2 state) {
        return state;
    }
}
