// Kotlin-stdlib-like isNotBlank predicate over report lines (kinds 3 and 4).
package text;

import java.util.function.Function;

public class NotBlankFilter implements Function {
    public NotBlankFilter(int kind) {
    }

    @Override
    public Object apply(Object line) {
        return !((String) line).isBlank();
    }
}
