/*
 * DispatchTask case 3 (observeForever): the observer list and the refusal of a second registration.
 */
package app.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.a0_2;
import androidx.lifecycle.b0_2;
import androidx.lifecycle.z_2;
import app.tasks.DispatchTask;
import e0.f0_2;
import e0.j0_2;
import g.f_2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveDataTest {
    @Test
    public void observeForeverRefusesTheSameObserverTwice() {
        f0_2 source = new f0_2();
        j0_2 first = new j0_2() {
        };
        j0_2 second = new j0_2() {
        };
        new DispatchTask(3, source, first).run();
        new DispatchTask(3, source, second).run();
        new DispatchTask(3, source, first).run();

        f_2 observers = source.J().b;
        assertEquals(2, observers.f);
        assertSame(first, observers.c.c);
        assertSame(second, observers.d.c);
        assertSame(observers.c, observers.d.f);
        assertTrue(((a0_2) observers.b(first).d).active);
    }

    @Test
    public void observerBoundToALifecycleCannotBeAddedForever() {
        f0_2 source = new f0_2();
        j0_2 observer = new j0_2() {
        };
        b0_2 liveData = source.J();
        liveData.b.c = new g.c_2(observer, new z_2());
        liveData.b.d = liveData.b.c;
        assertThrows(IllegalArgumentException.class, () -> new DispatchTask(3, source, observer).run());
    }
}
