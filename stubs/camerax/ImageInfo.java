// Stand-in for CameraX's ImageProxy as a frame: its metadata, and close to hand its buffer back.
package camerax;

public interface ImageInfo {
    EncodedImage getInfo();

    void close();
}
