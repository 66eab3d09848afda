// Stand-in for a Kotlin (Boolean) -> Unit function.
package functions;

public interface BooleanConsumer {
    void accept(boolean value);
}
