// Stand-in for a registered component callback: the factory it provides.
package registry;

import app.camera.CameraFactory;

public class RegistrationCallback {
    public final CameraFactory factory;

    public RegistrationCallback(int kind, CameraFactory factory) {
        this.factory = factory;
    }
}
