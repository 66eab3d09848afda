// Stand-in for CameraX's image-input config keys.
package e0;

public final class g1_2 {
    /** The requested dynamic range option. */
    public static final Object i = "imageInput.dynamicRange";
}
