// Stand-in for CameraX's rotation provider: an orientation listener, its listeners and the last rotation.
package camerax;

import android.content.Context;
import android.view.OrientationEventListener;

import java.util.ArrayList;
import java.util.List;

public class RotationMonitor {
    public final Object lock = new Object();
    public final List<Object> listeners = new ArrayList<>();
    public final OrientationEventListener orientationListener;
    public int rotation = -1;

    public RotationMonitor(Context context) {
        orientationListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int orientation) {
            }
        };
    }
}
