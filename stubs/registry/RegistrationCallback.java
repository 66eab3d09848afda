// Stand-in for a registered component callback: the factory it provides.
package registry;

import app.camera.CameraFactory;

public class RegistrationCallback {
    public final int kind;
    public final CameraFactory factory;

    public RegistrationCallback(int kind, CameraFactory factory) {
        this.kind = kind;
        this.factory = factory;
    }
}
