// Kotlin-stdlib-like isNotBlank predicate over report lines (kinds 3 and 4).
package e6;

import java.util.function.Function;

public class t_2 implements Function {
    public t_2(int kind) {
    }

    @Override
    public Object apply(Object line) {
        return !((String) line).isBlank();
    }
}
