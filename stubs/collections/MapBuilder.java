// Kotlin-stdlib-like mapOf/toMap/mapCapacity: maps built from KeyValue pairs in their order.
package collections;

import java.util.LinkedHashMap;
import java.util.Map;

import tuples.KeyValue;

public final class MapBuilder {
    /**
     * With no pairs this returns a new empty LinkedHashMap, where Kotlin's mapOf returns its
     * shared empty map.
     */
    public static Map mapOf(KeyValue... pairs) {
        LinkedHashMap map = new LinkedHashMap(capacityFor(pairs.length));
        for (KeyValue pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }

    public static Map fromPairs(Iterable<KeyValue> pairs) {
        LinkedHashMap map = new LinkedHashMap();
        for (KeyValue pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }

    public static int capacityFor(int size) {
        return size < 3 ? size + 1 : (int) (size / 0.75f + 1f);
    }
}
