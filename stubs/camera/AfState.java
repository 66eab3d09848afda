package camera;

public class AfState {
}
