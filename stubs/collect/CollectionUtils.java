// Kotlin-stdlib-like CollectionsKt functions: first, last, contains, plus, prepend, toList, toSet,
// toMutableSet, intersect, take, drop(1), dropLast and joinToString.
package collect;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

public final class CollectionUtils {
    /**
     * An empty list throws IndexOutOfBoundsException here, where Kotlin's first() throws
     * NoSuchElementException.
     */
    public static Object first(List list) {
        return list.get(0);
    }

    /**
     * An empty list throws IndexOutOfBoundsException here, where Kotlin's last() throws
     * NoSuchElementException.
     */
    public static Object last(List list) {
        return list.get(list.size() - 1);
    }

    public static boolean contains(Iterable items, Object item) {
        for (Object each : items) {
            if (each == null ? item == null : each.equals(item)) {
                return true;
            }
        }
        return false;
    }

    public static ArrayList plus(List first, List second) {
        ArrayList all = new ArrayList(first);
        all.addAll(second);
        return all;
    }

    public static List prepend(Object first, Iterable rest) {
        ArrayList list = new ArrayList(Arrays.asList(first));
        list.addAll(toList(rest));
        return list;
    }

    public static List toList(Iterable items) {
        ArrayList list = new ArrayList();
        for (Object item : items) {
            list.add(item);
        }
        return list;
    }

    public static Set toSet(Iterable items) {
        return toMutableSet(items);
    }

    public static LinkedHashSet toMutableSet(Iterable items) {
        LinkedHashSet set = new LinkedHashSet();
        for (Object item : items) {
            set.add(item);
        }
        return set;
    }

    public static Set intersect(Iterable items, Iterable other) {
        LinkedHashSet set = toMutableSet(items);
        set.retainAll(toMutableSet(other));
        return set;
    }

    public static List take(int n, Iterable items) {
        List list = toList(items);
        return list.subList(0, Math.min(n, list.size()));
    }

    public static List tail(List list) {
        return new ArrayList(list.subList(Math.min(1, list.size()), list.size()));
    }

    public static List dropLast(List list) {
        return new ArrayList(list.subList(0, Math.max(0, list.size() - 1)));
    }

    /** A set mask bit (1 separator, 2 prefix, 4 postfix) or a null value picks the default. */
    public static String joinToString(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix, Function transform, int mask) {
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
