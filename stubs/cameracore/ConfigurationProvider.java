// Stand-in for CameraX's camera config: camera-wide options such as the session mode.
package cameracore;

public class ConfigurationProvider extends OptionSource {
    public static final Object SESSION_MODE = "camera.sessionMode";
}
