// Kotlin-stdlib-like AbstractList iterator over a collect.EnumEntriesList list.
package collect;

import java.util.Iterator;

public class EnumEntriesIterator implements Iterator {
    private final EnumEntriesList list;
    private int index;

    public EnumEntriesIterator(EnumEntriesList list) {
        this.list = list;
    }

    @Override
    public boolean hasNext() {
        return index < list.size();
    }

    @Override
    public Object next() {
        // Past the end this throws ArrayIndexOutOfBoundsException, not the NoSuchElementException
        // of Kotlin's list iterator.
        return list.get(index++);
    }
}
