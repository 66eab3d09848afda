// Kotlin-stdlib-like AbstractList iterator over a j5.d list.
package j5;

import java.util.Iterator;

public class a_2 implements Iterator {
    private final d list;
    private int index;

    public a_2(d list) {
        this.list = list;
    }

    @Override
    public boolean hasNext() {
        return index < list.size();
    }

    @Override
    public Object next() {
        return list.get(index++);
    }
}
