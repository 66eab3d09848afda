/*
 * When the class loads, registers a RegistrationCallback wrapping CameraFactory(4) with the shared
 * CallbackRegistry listeners on Executors2.get(); cachedInstance is a volatile slot with no
 * accessor here.
 */
package app.holder;

import app.camera.CameraFactory;

import registry.CallbackRegistry;
import registry.RegistrationCallback;
import registry.ServiceHandle;

import util.Executors2;

public abstract class ConfigInitializer {
    public static volatile ServiceHandle cachedInstance;

    static {
        CallbackRegistry callbackRegistry = CallbackRegistry.instance;
        final CameraFactory cameraFactory = new CameraFactory(4);
        callbackRegistry.listeners.register(Executors2.get(), new RegistrationCallback(0, cameraFactory));
    }
}
