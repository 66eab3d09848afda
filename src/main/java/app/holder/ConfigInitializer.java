/*
 * When the class loads, registers a RegistrationCallback wrapping CameraFactory(4) with the shared
 * CallbackRegistry listeners on CameraXExecutors.get(); cachedInstance is a volatile slot with no
 * accessor here.
 */
package app.holder;

import app.camera.CameraFactory;

import registry.CallbackRegistry;
import registry.RegistrationCallback;
import registry.ServiceHandle;

import util.CameraXExecutors;

public abstract class ConfigInitializer {
    public static volatile ServiceHandle cachedInstance;

    static {
        CallbackRegistry callbackRegistry = CallbackRegistry.instance;
        final CameraFactory cameraFactory = new CameraFactory(4);
        callbackRegistry.listeners.register(CameraXExecutors.get(), new RegistrationCallback(0, cameraFactory));
    }
}
