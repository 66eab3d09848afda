// Stand-in for CameraX's ImageProxy: a frame made from a bitmap (or none), whose media image
// holds the bitmap's luminance as its Y plane.
package camerax;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.media.Image;

import com.google.zxing.RGBLuminanceSource;

import java.nio.ByteBuffer;

public class ImageProxy implements ImageInfo {
    public final Bitmap bitmap;
    public final EncodedImage info;
    public final Delegate delegate;
    /** How many times the frame was closed. */
    public int closeCount;

    public ImageProxy(Bitmap bitmap, int rotationDegrees) {
        this.bitmap = bitmap;
        this.info = () -> rotationDegrees;
        this.delegate = new Delegate(bitmap == null ? null : new LumaImage(bitmap));
    }

    @Override
    public EncodedImage getInfo() {
        return info;
    }

    @Override
    public void close() {
        // This only counts; CameraX's close releases the frame's buffer, while here the frame
        // stays usable.
        closeCount++;
    }

    public static final class Delegate {
        private final Image image;

        Delegate(Image image) {
            this.image = image;
        }

        public Image getImage() {
            return image;
        }
    }

    private static final class LumaImage extends Image {
        private final int width;
        private final int height;
        private final Plane plane;

        LumaImage(Bitmap bitmap) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            ByteBuffer y = ByteBuffer.wrap(new RGBLuminanceSource(width, height, pixels).getMatrix());
            plane = new Plane() {
                public int getRowStride() {
                    return width;
                }

                public int getPixelStride() {
                    return 1;
                }

                public ByteBuffer getBuffer() {
                    return y;
                }
            };
        }

        public int getFormat() {
            return ImageFormat.Y8;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        /**
         * This is always 0 here; a real Image gives the frame's capture time.
         */
        public long getTimestamp() {
            return 0;
        }

        public int getTransform() {
            return 0;
        }

        public int getScalingMode() {
            return 0;
        }

        public Plane[] getPlanes() {
            return new Plane[]{plane};
        }

        /**
         * This is empty here, unlike android.media.Image, whose close frees its buffers.
         */
        public void close() {
        }
    }
}
