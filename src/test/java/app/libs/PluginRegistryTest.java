/*
 * SafFileSystem mode 1 (the plugin registry): add, attach and detach reach the plugins in order.
 */
package app.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.bridge2.SafFileSystem;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PluginRegistryTest {
    static final List<String> log = new ArrayList<>();

    static class Plugin implements x4.b_2, y4.a_2 {
        public void onAttachedToEngine(x4.a_2 binding) {
            log.add(getClass().getSimpleName() + " engine");
        }

        public void onAttachedToActivity(r4.d binding) {
            log.add(getClass().getSimpleName() + " activity");
        }

        public void onReattachedToActivityForConfigChanges(r4.d binding) {
            log.add(getClass().getSimpleName() + " reattach");
        }

        public void onDetachedFromActivity() {
            log.add(getClass().getSimpleName() + " detach");
        }
    }

    static class Late extends Plugin {
    }

    @Test
    public void pluginsAreAttachedAndDetachedInOrder() {
        r4.c_2 engine = new r4.c_2();
        engine.s = new io.flutter.plugin.platform.k_2();
        engine.t = new io.flutter.plugin.platform.j_2();
        engine.u = new a5.e_2();
        engine.u.Q = engine.s;
        engine.u.R = engine.t;
        SafFileSystem registry = new SafFileSystem(RuntimeEnvironment.getApplication(), engine, new v4.d());
        log.clear();

        registry.addPlugin(new Plugin());
        registry.addPlugin(new Plugin());
        registry.detachFromActivity();
        assertFalse(registry.isAttached());
        registry.attachToActivity(() -> null, new androidx.lifecycle.Lifecycle());
        assertTrue(registry.isAttached());
        registry.addPlugin(new Late());
        registry.detachFromActivity();

        assertFalse(registry.isAttached());
        assertEquals(List.of("Plugin engine", "Plugin activity", "Late engine", "Late activity"), log.subList(0, 4));
        assertEquals(Set.of("Plugin detach", "Late detach"), new HashSet<>(log.subList(4, log.size())));
    }
}
