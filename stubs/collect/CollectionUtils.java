// Kotlin-stdlib-like collection helpers: first, contains, plus, toList and drop(1).
package collect;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class CollectionUtils {
    public static Object joinPath(List list) {
        return list.get(0);
    }

    public static boolean contains(Iterable items, Object item) {
        for (Object each : items) {
            if (each == null ? item == null : each.equals(item)) {
                return true;
            }
        }
        return false;
    }

    public static ArrayList pairwise(List first, List second) {
        ArrayList all = new ArrayList(first);
        all.addAll(second);
        return all;
    }

    public static List toList(Collection items) {
        return new ArrayList(items);
    }

    public static List tail(List list) {
        return new ArrayList(list.subList(Math.min(1, list.size()), list.size()));
    }
}
