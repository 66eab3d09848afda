package camera;

public class AeState {
}
