package collect;

public class ComparatorHolder {
}
