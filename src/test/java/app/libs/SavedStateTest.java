/*
 * Saved-state bookkeeping of ChannelHandler (kinds 26/27): restored bundles, providers and
 * recreatable classes.
 */
package app.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.os.Bundle;

import app.core.ChannelHandler;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import restore.ClassRecreator;
import restore.StateProvider;
import stateholder.SavedStateHolder;

@RunWith(RobolectricTestRunner.class)
public class SavedStateTest {
    @Test
    public void restoredStateIsHandedOutOncePerKeyAndDroppedWhenEmpty() {
        SavedStateHolder holder = new SavedStateHolder();
        ChannelHandler registry = new ChannelHandler(holder, 27);
        // Until the holder is marked restored, reading restored state throws.
        assertThrows(IllegalStateException.class, () -> registry.consumeRestoredState("a"));

        Bundle a = new Bundle();
        holder.restoredState = new Bundle();
        holder.restoredState.putBundle("a", a);
        holder.restoredState.putBundle("b", new Bundle());
        holder.restored = true;

        // A key's bundle is handed out once and then removed, so a second read of the same key
        // returns null.
        assertEquals(a, registry.consumeRestoredState("a"));
        assertNull(registry.consumeRestoredState("a"));
        // Taking the last remaining key, b, drops the whole restored bundle to null.
        registry.consumeRestoredState("b");
        assertNull(holder.restoredState);
    }

    @Test
    public void duplicateProviderIsRefused() {
        ChannelHandler registry = new ChannelHandler(new SavedStateHolder(), 26);
        StateProvider provider = new StateProvider() {
        };
        // Registering the same key twice throws, even when the provider is the same object.
        registry.registerSavedStateProvider("k", provider);
        assertThrows(IllegalArgumentException.class, () -> registry.registerSavedStateProvider("k", provider));
    }

    @Test
    public void recreatableClassIsRecordedOnlyWhileRecreatable() {
        SavedStateHolder holder = new SavedStateHolder();
        ChannelHandler registry = new ChannelHandler(holder, 26);
        // Registration is refused while the holder is not recreatable.
        assertThrows(IllegalStateException.class, registry::registerRecreatableClass);

        holder.recreatable = true;
        registry.registerRecreatableClass();
        // Once it is allowed, the registry's secondary holds a class recreator whose name set
        // contains exactly that one class.
        assertEquals(Collections.singleton(androidx.lifecycle.i_2.class.getName()), ((ClassRecreator) registry.secondary).classNames);
    }
}
