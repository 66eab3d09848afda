// Stand-in for CameraX's image-capture config keys.
package e0;

public final class f1_2 {
    /** The output format option. */
    public static final Object T = "imageCapture.outputFormat";
}
