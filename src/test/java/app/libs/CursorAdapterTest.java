/*
 * app.cursor.CursorAdapter through the suggestion adapter: cursor swaps and the valid flag that
 * the cursor's observers drive.
 */
package app.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.MatrixCursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import search.SuggestionAdapter;

@RunWith(RobolectricTestRunner.class)
public class CursorAdapterTest {
    /**
     * Builds a two-column cursor with one row per text; the _id column starts at 10, so row i has
     * id 10 + i.
     */
    private static MatrixCursor rows(String... texts) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "suggest_text_1"});
        for (int i = 0; i < texts.length; i++) {
            cursor.addRow(new Object[]{10 + i, texts[i]});
        }
        return cursor;
    }

    @Test
    public void swapClosesOldCursorAndInvalidCursorReportsNoRows() {
        SuggestionAdapter adapter = new SuggestionAdapter(RuntimeEnvironment.getApplication());
        MatrixCursor first = rows("a", "b");
        MatrixCursor second = rows("c");

        adapter.swapCursor(first);
        assertEquals(2, adapter.getCount());
        // The second row's id is 10 + 1 = 11, read from the _id column of the cursor that the swap
        // installed.
        assertEquals(11L, adapter.getItemId(1));
        adapter.swapCursor(second);
        assertTrue(first.isClosed());
        assertEquals(1, adapter.getCount());
        assertEquals("c", adapter.getFilter().convertResultToString(adapter.getItem(0)));

        // Deactivating notifies the cursor's observers, which clear the adapter's valid flag, so
        // count and item ids read 0 until requery makes the cursor usable again.
        second.deactivate();
        assertEquals(0, adapter.getCount());
        assertEquals(0L, adapter.getItemId(0));
        second.requery();
        assertEquals(1, adapter.getCount());

        // Swapping in null closes the previous cursor and leaves the adapter invalid with no rows.
        adapter.swapCursor(null);
        assertTrue(second.isClosed());
        assertFalse(adapter.valid);
        assertEquals(0, adapter.getCount());
    }
}
