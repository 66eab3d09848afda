// Datatransport-like SQLite event store: contexts, events and their metadata, read in transactions.
package eventstore;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import encoding.PayloadEncoding;
import events.EventContext;

public class EventStore extends SQLiteOpenHelper {
    public static final PayloadEncoding DEFAULT_ENCODING = new PayloadEncoding("proto");
    public final Config config;

    public static class Config {
        public final int loadBatchSize;

        public Config(int loadBatchSize) {
            this.loadBatchSize = loadBatchSize;
        }
    }

    public EventStore(Context context, String name, int loadBatchSize) {
        super(context, name, null, 1);
        this.config = new Config(loadBatchSize);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL UNIQUE)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL, transport_name TEXT NOT NULL,"
                + " timestamp_ms INTEGER NOT NULL, uptime_ms INTEGER NOT NULL, payload_encoding TEXT, payload BLOB NOT NULL,"
                + " code INTEGER, inline BOOLEAN NOT NULL DEFAULT 1)");
        db.execSQL("CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL, name TEXT NOT NULL,"
                + " value TEXT NOT NULL)");
    }

    /**
     * This stub's upgrade does nothing, whereas the real Datatransport store migrates the schema
     * step by step from the old version to the new one.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The context's row id, or null when the context has no row. */
    public static Long findContextId(SQLiteDatabase db, EventContext context) {
        // This stub matches the context on backend name alone, whereas the real Datatransport
        // store also matches its priority and extras.
        Cursor cursor = db.rawQuery("SELECT _id FROM transport_contexts WHERE backend_name = ?", new String[]{context.backendName});
        return (Long) forEachRow(cursor, c -> ((Cursor) c).moveToNext() ? ((Cursor) c).getLong(0) : null);
    }

    /** Applies the function to the cursor and closes it. */
    public static Object forEachRow(Cursor cursor, RowFunction function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    /** Applies the function to the database inside one transaction. */
    public Object inTransaction(RowFunction function) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            Object result = function.apply(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }
}
