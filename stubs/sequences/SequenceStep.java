// Kotlin-stdlib-like sequence step: kind 0 keeps items the function answers TRUE for, kind 1 maps.
package sequences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.function.Function;

/**
 * Runs the function over the whole source in the constructor, unlike Kotlin's lazy sequence steps,
 * which apply it only during iteration.
 */
public class SequenceStep implements Iterable {
    private final ArrayList items = new ArrayList();

    public SequenceStep(int kind, Iterable source, Function function) {
        for (Object item : source) {
            Object out = function.apply(item);
            if (kind == 1) {
                items.add(out);
            } else if (Boolean.TRUE.equals(out)) {
                items.add(item);
            }
        }
    }

    @Override
    public Iterator iterator() {
        return items.iterator();
    }
}
