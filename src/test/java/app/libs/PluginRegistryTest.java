/*
 * SafFileSystem mode 1 (the plugin registry): add, attach and detach reach the plugins in order.
 */
package app.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.bridge2.SafFileSystem;
import engine.EngineHost;
import engine.EngineOptions;
import engine.PlatformViewsControllerDelegator;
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
    /**
     * Static so the nested plugin classes can append to it; it is cleared after the registry is
     * built, so only this test's calls count.
     */
    static final List<String> log = new ArrayList<>();

    static class Plugin implements plugin.FlutterPlugin, plugin.ActivityAware {
        public void onAttachedToEngine(plugin.PluginBinding binding) {
            // Logs by simple class name, so Plugin and Late entries can be told apart.
            log.add(getClass().getSimpleName() + " engine");
        }

        public void onAttachedToActivity(plugin.ActivityPluginBinding binding) {
            log.add(getClass().getSimpleName() + " activity");
        }

        public void onReattachedToActivityForConfigChanges(plugin.ActivityPluginBinding binding) {
            log.add(getClass().getSimpleName() + " reattach");
        }

        public void onDetachedFromActivity() {
            log.add(getClass().getSimpleName() + " detach");
        }
    }

    /**
     * A distinct subclass, added while an activity is attached, to check that it receives both the
     * engine and the activity callback on add.
     */
    static class Late extends Plugin {
    }

    @Test
    public void pluginsAreAttachedAndDetachedInOrder() {
        EngineHost engine = new EngineHost();
        engine.platformViewsController = new io.flutter.plugin.platform.PlatformViewsController();
        engine.platformViewsController2 = new io.flutter.plugin.platform.PlatformViewsController2();
        engine.platformViewsDelegator = new PlatformViewsControllerDelegator();
        engine.platformViewsDelegator.platformViewsController = engine.platformViewsController;
        engine.platformViewsDelegator.platformViewsController2 = engine.platformViewsController2;
        SafFileSystem registry = new SafFileSystem(RuntimeEnvironment.getApplication(), engine, new EngineOptions());
        log.clear();

        // The second Plugin adds no log line, so a plugin whose class is already registered is not
        // attached again.
        registry.addPlugin(new Plugin());
        registry.addPlugin(new Plugin());
        // Detaching while never attached logs nothing, so the next log line comes from the
        // activity attach.
        registry.detachFromActivity();
        assertFalse(registry.isAttached());
        // Attaching sends onAttachedToActivity to the registered plugin; Late, added afterwards,
        // is given both callbacks as it is added.
        registry.attachToActivity(() -> null, new androidx.lifecycle.Lifecycle());
        assertTrue(registry.isAttached());
        registry.addPlugin(new Late());
        registry.detachFromActivity();

        assertFalse(registry.isAttached());
        assertEquals(List.of("Plugin engine", "Plugin activity", "Late engine", "Late activity"), log.subList(0, 4));
        // The order of detach calls among plugins is not pinned, so the remaining entries are
        // compared as a set.
        assertEquals(Set.of("Plugin detach", "Late detach"), new HashSet<>(log.subList(4, log.size())));
    }
}
