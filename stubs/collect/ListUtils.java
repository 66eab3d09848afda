// Kotlin-stdlib-like collectionSizeOrDefault: the size of a collection, else 10.
package collect;

import java.util.Collection;

public final class ListUtils {
    public static int sizeOf(Iterable items) {
        return items instanceof Collection ? ((Collection) items).size() : 10;
    }
}
