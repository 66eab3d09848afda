package collect;

public class CollectionUtils {
}
