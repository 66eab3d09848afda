// Kotlin-stdlib-like enum entries list: a read-only list over the given values.
package j5;

import java.util.AbstractList;

public class d extends AbstractList {
    private final Object[] items;

    public d(Object[] items) {
        this.items = items;
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
