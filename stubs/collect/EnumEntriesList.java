// Kotlin-stdlib-like enum entries list: a read-only list over the given values.
package collect;

import java.util.AbstractList;

public class EnumEntriesList extends AbstractList {
    private final Object[] items;

    public EnumEntriesList(Object[] items) {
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
