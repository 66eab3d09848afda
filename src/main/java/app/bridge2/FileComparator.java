/*
 * Comparator with three orders chosen by kind: maps by their date, strings by a derived sort key,
 * and otherwise KeyValue pairs by their first string.
 */
package app.bridge2;

import java.util.Comparator;
import java.util.Map;

import support.Comparators;
import text.StringSplitter;
import tuples.KeyValue;

public final class FileComparator implements Comparator {
    public final int kind;

    public FileComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object left, Object right) {
        int kind = this.kind;
        if (kind == 0) {
            // newest date first
            Object rightDate = ((Map) right).get("date");
            rightDate.getClass();
            Long l = (Long) rightDate;
            Object leftDate = ((Map) left).get("date");
            leftDate.getClass();
            return Comparators.compareValues(l, (Long) leftDate);
        }
        if (kind != 1) {
            return Comparators.compareValues((String) ((KeyValue) left).first, (String) ((KeyValue) right).first);
        }

        return Comparators.compareValues(StringSplitter.sortKey((String) left), StringSplitter.sortKey((String) right));
    }
}
