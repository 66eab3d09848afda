// Kotlin-stdlib-like EmptyList.
package collect;

import java.util.Collections;
import java.util.List;

public final class EmptyItems {
    public static final List INSTANCE = Collections.emptyList();
}
