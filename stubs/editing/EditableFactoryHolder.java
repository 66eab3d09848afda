package editing;

public class EditableFactoryHolder {
}
