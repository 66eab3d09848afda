package pipe;

public class FeatureSettings {
}
