// Kotlin-stdlib-like EmptySet.
package j5;

import java.util.Collections;
import java.util.Set;

public final class u_2 {
    public static final Set c = Collections.emptySet();
}
