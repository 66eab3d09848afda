package collect;

public class SetFactory {
}
