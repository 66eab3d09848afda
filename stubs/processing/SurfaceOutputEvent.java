// Stand-in for CameraX's SurfaceOutput.Event: the output asking to be closed.
package processing;

public class SurfaceOutputEvent {
    public final SurfaceOutputImpl output;

    public SurfaceOutputEvent(SurfaceOutputImpl output) {
        this.output = output;
    }
}
