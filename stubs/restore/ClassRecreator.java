package restore;

public class ClassRecreator {
}
