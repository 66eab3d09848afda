package restore;

public class StateProvider {
}
