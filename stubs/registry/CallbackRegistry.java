// Stand-in for a shared registry of component callbacks, each kept with the executor it runs on.
package registry;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class CallbackRegistry {
    public static final CallbackRegistry instance = new CallbackRegistry();
    public final Listeners listeners = new Listeners();

    public static final class Listeners {
        public final Map<RegistrationCallback, Executor> entries = new LinkedHashMap<>();

        public synchronized void register(Executor executor, RegistrationCallback callback) {
            entries.put(callback, executor);
        }
    }
}
