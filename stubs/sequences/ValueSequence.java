// Kotlin-stdlib-like Sequence: something that hands out an iterator.
package sequences;

import java.util.Iterator;

public interface ValueSequence {
    Iterator iterator();
}
