/*
 * Maps each diagnostic report line before it is joined; lines are passed through unchanged.
 */
package app.bridge2;

import java.util.function.Function;

public final class LineTransform implements Function {
    public LineTransform(int kind) {
    }

    @Override
    public final Object apply(Object line) {
        return line;
    }
}
