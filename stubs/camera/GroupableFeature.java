// Stand-in for CameraX's groupable feature: getFeatureType() is its feature type.
package camera;

public interface GroupableFeature {
    FeatureType getFeatureType();
}
