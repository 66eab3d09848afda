/*
 * At class load, registers a RegistrationCallback wrapping CameraFactory(3) with the shared
 * CallbackRegistry listeners on CameraXExecutors.get(). It exposes a volatile ServiceHandle through
 * getInstance, which fails when nothing has set it yet.
 */
package app.wiring;

import app.camera.CameraFactory;

import lang.ObjectUtils;

import registry.CallbackRegistry;
import registry.RegistrationCallback;
import registry.ServiceHandle;

import util.CameraXExecutors;

public abstract class ConfigHolder {
    public static volatile ServiceHandle instance;

    static {
        CallbackRegistry callbackRegistry = CallbackRegistry.instance;
        final CameraFactory cameraFactory = new CameraFactory(3);
        callbackRegistry.listeners.register(CameraXExecutors.get(), new RegistrationCallback(0, cameraFactory));
    }

    public static final ServiceHandle getInstance() {
        ServiceHandle serviceHandle = instance;
        if (serviceHandle != null) {
            return serviceHandle;
        }
        // Nothing in this class assigns instance, so it must be set before getInstance is called;
        // the throw after fail keeps the method from ending without a return.
        ObjectUtils.fail("all");
        throw null;
    }
}
