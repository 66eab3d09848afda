package collect;

public class ListUtils {
}
