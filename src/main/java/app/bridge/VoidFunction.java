/*
 * A one-argument function whose result a Transform passes on as Void.
 */
package app.bridge;

public interface VoidFunction {
    Object invoke(Object value);
}
