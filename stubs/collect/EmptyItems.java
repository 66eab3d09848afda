package collect;

public class EmptyItems {
}
