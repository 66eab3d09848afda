// Stand-in for CameraX's ImageInfo: a frame's metadata.
package camerax;

public interface EncodedImage {
    int getRotationDegrees();
}
