// Stand-in for CameraX's groupable feature type (a Kotlin enum; getEntries() gives its entries).
package camera;

public enum FeatureType {
    VIDEO_STABILIZATION,
    IMAGE_FORMAT,
    DYNAMIC_RANGE,
    RECORDING_QUALITY,
    FPS_RANGE;

    public static collect.EnumEntriesList getEntries() {
        return new collect.EnumEntriesList(values());
    }
}
