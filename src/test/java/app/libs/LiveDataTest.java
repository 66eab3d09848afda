/*
 * DispatchTask case 3 (observeForever): the observer list and the refusal of a second registration.
 */
package app.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ObserverWrapper;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleBoundObserver;
import app.tasks.DispatchTask;
import cameracore.CameraInfoSource;
import camera.CameraStateObserver;
import collections.SafeIterableMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveDataTest {
    @Test
    public void observeForeverRefusesTheSameObserverTwice() {
        CameraInfoSource source = new CameraInfoSource(null, null);
        CameraStateObserver first = new CameraStateObserver() {
        };
        CameraStateObserver second = new CameraStateObserver() {
        };
        // Case 3 registers forever; registering first again after second must leave the map at two
        // entries in insertion order.
        new DispatchTask(3, source, first).run();
        new DispatchTask(3, source, second).run();
        new DispatchTask(3, source, first).run();

        // The observer map is a linked list: start holds the first observer, end the last, and
        // end.previous links back to start.
        SafeIterableMap observers = source.getCameraState().observers;
        assertEquals(2, observers.size);
        assertSame(first, observers.start.key);
        assertSame(second, observers.end.key);
        assertSame(observers.start, observers.end.previous);
        // A forever registration leaves its wrapper active at once, without waiting for any
        // lifecycle.
        assertTrue(((ObserverWrapper) observers.get(first).value).active);
    }

    @Test
    public void observerBoundToALifecycleCannotBeAddedForever() {
        CameraInfoSource source = new CameraInfoSource(null, null);
        CameraStateObserver observer = new CameraStateObserver() {
        };
        LiveData liveData = source.getCameraState();
        // Places a lifecycle-bound wrapper for this observer by hand as the map's only entry, so
        // the forever registration finds the observer already bound and throws.
        liveData.observers.start = new collections.SafeIterableMapEntry(observer, new LifecycleBoundObserver());
        liveData.observers.end = liveData.observers.start;
        assertThrows(IllegalArgumentException.class, () -> new DispatchTask(3, source, observer).run());
    }
}
