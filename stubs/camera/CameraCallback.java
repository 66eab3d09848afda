// Stand-in for CameraX's ImageReaderProxy.OnImageAvailableListener: told when a reader has a frame.
package camera;

public interface CameraCallback {
    void onImageAvailable(ImageReader reader);
}
