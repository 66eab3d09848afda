// Stand-in for CameraX's SurfaceOutput: an output surface a processor draws into, closed when done.
package processing;

public interface ProcessorOutput {
    void close();
}
