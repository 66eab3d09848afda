// Stand-in for CameraX's camera-manager provider: the system CameraManager of a context.
package providers;

import android.content.Context;
import android.hardware.camera2.CameraManager;

public class CameraManagerHolder {
    public final Context context;

    public CameraManagerHolder(Context context) {
        this.context = context;
    }

    public Object get() {
        return context.getSystemService(CameraManager.class);
    }
}
