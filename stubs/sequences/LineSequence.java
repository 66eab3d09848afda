// Kotlin-stdlib-like lineSequence: the text split at \r\n, \n and \r.
package sequences;

import java.util.Arrays;
import java.util.Iterator;

public class LineSequence implements Iterable {
    private final CharSequence text;

    public LineSequence(int kind, CharSequence text) {
        this.text = text;
    }

    @Override
    public Iterator iterator() {
        return Arrays.asList(text.toString().split("\r\n|\n|\r", -1)).iterator();
    }
}
