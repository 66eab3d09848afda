// Kotlin-stdlib-like Iterator.asSequence.
package sequences;

import java.util.Iterator;

public final class IteratorSequence {
    public static ValueSequence of(Iterator iterator) {
        // Kotlin's asSequence throws on a second iteration, while this one hands back the same
        // spent iterator.
        return () -> iterator;
    }
}
