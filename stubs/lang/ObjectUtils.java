// Kotlin-stdlib-like Intrinsics: null-safe equality and the lateinit failure.
package lang;

import kotlin.UninitializedPropertyAccessException;

public final class ObjectUtils {
    public static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean areEqual(Object a, Object b) {
        return equal(a, b);
    }

    public static void fail(String property) {
        throw new UninitializedPropertyAccessException("lateinit property " + property + " has not been initialized");
    }
}
