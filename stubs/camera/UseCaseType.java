// Stand-in for CameraX's feature-group use-case type (a Kotlin enum with a companion).
package camera;

public enum UseCaseType {
    PREVIEW,
    IMAGE_CAPTURE,
    VIDEO_CAPTURE,
    UNDEFINED;

    public static final Object Companion = new Object();
}
