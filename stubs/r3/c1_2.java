// Stand-in for CameraX's CameraXExecutors.mainThreadExecutor.
package r3;

import android.os.Handler;
import android.os.Looper;

import i0.e_2;

public final class c1_2 {
    public static e_2 d() {
        return new e_2(new Handler(Looper.getMainLooper()));
    }
}
