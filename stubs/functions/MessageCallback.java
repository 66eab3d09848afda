// Kotlin-like (String) -> Unit callback taking a message.
package functions;

public interface MessageCallback {
    void invoke(String message);
}
