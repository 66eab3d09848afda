// Kotlin-stdlib-like CollectionsKt functions: toSet, toMutableSet, toList, intersect, dropLast,
// last, plus at the front, take and joinToString.
package j5;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

public final class k_2 {
    public static Set F(Iterable items) {
        return E(items);
    }

    public static LinkedHashSet E(Iterable items) {
        LinkedHashSet set = new LinkedHashSet();
        for (Object item : items) {
            set.add(item);
        }
        return set;
    }

    public static List B(Iterable items) {
        ArrayList list = new ArrayList();
        for (Object item : items) {
            list.add(item);
        }
        return list;
    }

    public static Set q(Iterable items, Iterable other) {
        LinkedHashSet set = E(items);
        set.retainAll(E(other));
        return set;
    }

    public static List m(List list) {
        return new ArrayList(list.subList(0, Math.max(0, list.size() - 1)));
    }

    public static Object s(List list) {
        return list.get(list.size() - 1);
    }

    public static List t(Object first, Iterable rest) {
        ArrayList list = new ArrayList(Arrays.asList(first));
        list.addAll(B(rest));
        return list;
    }

    public static List z(int n, Iterable items) {
        List list = B(items);
        return list.subList(0, Math.min(n, list.size()));
    }

    /** A set mask bit (1 separator, 2 prefix, 4 postfix) or a null value picks the default. */
    public static String r(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix, Function transform, int mask) {
        StringBuilder sb = new StringBuilder((mask & 2) != 0 || prefix == null ? "" : prefix);
        String sep = (mask & 1) != 0 || separator == null ? ", " : separator.toString();
        boolean first = true;
        for (Object item : items) {
            if (!first) {
                sb.append(sep);
            }
            first = false;
            sb.append(transform != null ? transform.apply(item) : item);
        }
        return sb.append((mask & 4) != 0 || postfix == null ? "" : postfix).toString();
    }
}
