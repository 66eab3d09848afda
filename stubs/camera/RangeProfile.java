// Stand-in for CameraX's DynamicRange: only the bit depth matters here.
package camera;

public class RangeProfile {
    public static final RangeProfile SDR = new RangeProfile(8);
    public static final RangeProfile HDR = new RangeProfile(10);

    public final int bitDepth;

    private RangeProfile(int bitDepth) {
        this.bitDepth = bitDepth;
    }
}
