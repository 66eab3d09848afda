// Kotlin-stdlib-like synchronized lazy: the initializer runs once, on the first getValue.
package lazy;

import functions.Callable;

public class LazyValue {
    private Callable initializer;
    private volatile boolean initialized;
    private Object value;

    public LazyValue(Callable initializer) {
        this.initializer = initializer;
    }

    public Object getValue() {
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    value = initializer.call();
                    initialized = true;
                    initializer = null;
                }
            }
        }
        return value;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
