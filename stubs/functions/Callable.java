// Kotlin-stdlib-like Function0: a value computed on call.
package functions;

public interface Callable {
    Object call();
}
