package camera;

public class RangeProfile {
}
