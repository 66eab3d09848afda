// Kotlin-stdlib-like EmptyMap: an empty, serializable map.
package collect;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.Set;

/**
 * With no readResolve, deserializing gives a new object rather than INSTANCE, unlike Kotlin's
 * EmptyMap.
 */
public final class EmptyMap extends AbstractMap implements Serializable {
    public static final EmptyMap INSTANCE = new EmptyMap();

    @Override
    public Set entrySet() {
        return Collections.emptySet();
    }
}
