package app.bridge;

public class FeatureComboMode {
}
