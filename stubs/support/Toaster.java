// Kotlin-stdlib-like check/error failures: they throw; nothing is shown.
package support;

import kotlin.NoWhenBranchMatchedException;

public final class Toaster {
    public static void show(String message) {
        throw new IllegalStateException(message);
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void noBranch() {
        throw new NoWhenBranchMatchedException();
    }
}
