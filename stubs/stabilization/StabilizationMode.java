// Stand-in for CameraX's stabilization mode of a session.
package stabilization;

public enum StabilizationMode {
    OFF,
    ON,
    PREVIEW
}
