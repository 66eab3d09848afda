package stateholder;

public class SavedStateHolder {
}
