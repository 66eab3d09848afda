package camera;

public class AwbState {
}
