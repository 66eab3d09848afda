// Kotlin-stdlib-like EmptyMap: an empty, serializable map.
package collect;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.Set;

public final class UnitResult extends AbstractMap implements Serializable {
    public static final UnitResult INSTANCE = new UnitResult();

    @Override
    public Set entrySet() {
        return Collections.emptySet();
    }
}
