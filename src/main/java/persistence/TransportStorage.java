/*
 * Holds the event transport's database helper and the shared pieces its queries use. db() opens
 * the database; contextId() looks up the stored row of a TransportContext, reading the cursor
 * through withCursor so it is always closed. CursorReader and DatabaseWork are the Object-typed
 * callbacks that queries pass around, and HAS_ROW is a ready-made reader for existence checks.
 * ContextEntry is a value type for one event metadata pair.
 */
package persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import logging.Logger;

/**
 * The event transport's SQLite store (tables transport_contexts and events, plus event metadata):
 * the helpers its queries share.
 */
public final class TransportStorage {
    /** The log the store writes to. */
    public static final Logger logger = Logger.INSTANCE;

    /** The encoding name of event payloads stored as protobuf. */
    public static final String PROTOBUF_ENCODING = "proto";

    /** Opens the store's database. */
    private final SQLiteOpenHelper helper;

    public TransportStorage(SQLiteOpenHelper helper) {
        // The helper opens the database lazily, so building the store does no disk work.
        this.helper = helper;
    }

    /** The store's database, opened for writing. */
    public SQLiteDatabase db() {
        // Every call goes through the helper, which reuses its open connection and creates or
        // upgrades the schema on first use.
        return helper.getWritableDatabase();
    }

    /** Reads the rows of a cursor into a result. */
    public interface CursorReader {
        Object apply(Object cursor);
    }

    /** Work done against the open store database; its result is handed back to the caller. */
    public interface DatabaseWork {
        Object apply(Object database);
    }

    /** True when the cursor has at least one row. */
    public static final CursorReader HAS_ROW = cursor -> ((Cursor) cursor).moveToNext();

    /** Runs the reader over the cursor and closes the cursor, also when the reader throws. */
    public static Object withCursor(Cursor cursor, CursorReader reader) {
        try {
            // The reader must finish with the cursor here, because it is closed as soon as apply
            // returns.
            return reader.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * The row id of the stored transport context with the same backend, priority and extras, or
     * null when the context was never stored.
     */
    public static Long contextId(SQLiteDatabase db, TransportContext context) {
        // Priority is bound as text, like every selection argument passed to SQLiteDatabase.query.
        ArrayList<String> args = new ArrayList<>(Arrays.asList(context.backendName, String.valueOf(context.priority)));
        String selection = "backend_name = ? and priority = ?";
        if (context.extras != null) {
            // Extras are matched in their Base64 form, so this must use the same encoding the rows
            // were written with.
            selection += " and extras = ?";
            args.add(Base64.encodeToString(context.extras, Base64.DEFAULT));
        } else {
            // A null blob needs "is null", because "extras = ?" is never true for NULL in SQL. For
            // example, ("cct", 0, null) gives "backend_name = ? and priority = ? and extras is
            // null" with the arguments ["cct", "0"].
            selection += " and extras is null";
        }
        Cursor cursor = db.query("transport_contexts", new String[]{"_id"}, selection, args.toArray(new String[0]), null, null, null);
        // Only the first matching row is read, and column 0 is _id. With no match the reader
        // returns null, so callers must handle a null id.
        return (Long) withCursor(cursor, c -> ((Cursor) c).moveToNext() ? ((Cursor) c).getLong(0) : null);
    }

    /**
     * Where events go: a backend by name, the priority of its events (as stored: 0 default, 1 very
     * low, 2 highest) and its extras (may be null).
     */
    public static final class TransportContext {
        public final String backendName;
        public final int priority;
        public final byte[] extras;

        public TransportContext(String backendName, int priority, byte[] extras) {
            this.backendName = backendName;
            this.priority = priority;
            this.extras = extras;
        }
    }

    /** One metadata entry (key and value) of a stored event. */
    public static final class ContextEntry {
        public final String key;
        public final String value;

        public ContextEntry(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof ContextEntry)) return false;
            ContextEntry entry = (ContextEntry) other;
            // Objects.equals lets either field be null. Two entries with the same key and value
            // are equal, so sets and lists treat them as duplicates.
            return Objects.equals(key, entry.key) && Objects.equals(value, entry.value);
        }

        @Override
        public int hashCode() {
            // Built from the same two fields as equals, which keeps hashing consistent with
            // equality.
            return Objects.hash(key, value);
        }
    }
}
