// Stand-in for CameraX's groupable feature type (a Kotlin enum; a() gives its entries).
package b0;

public enum b_2 {
    VIDEO_STABILIZATION,
    IMAGE_FORMAT,
    DYNAMIC_RANGE,
    RECORDING_QUALITY,
    FPS_RANGE;

    public static collect.EnumEntriesList a() {
        return new collect.EnumEntriesList(values());
    }
}
