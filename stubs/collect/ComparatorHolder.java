// Kotlin-stdlib-like comparator object; only its singleton is used here.
package collect;

public final class ComparatorHolder {
    public static final ComparatorHolder INSTANCE = new ComparatorHolder();
}
