// Kotlin-stdlib-like Sequence.toList.
package b6;

import java.util.List;

public final class e_2 {
    public static List b(Iterable sequence) {
        return j5.k_2.B(sequence);
    }
}
