/*
 * Stores and reads biodata rows, each an id and a secret, through Room, with methods that take a
 * Continuation and hand a Callable to CoroutinesRoom.execute. The read binds the id into a pooled
 * RoomSQLiteQuery and returns the secret column of the first row. The two writes run inside an
 * explicit transaction, using the insert-or-replace adapter or the shared delete statement. All
 * adapters share the RoomDatabase passed to the constructor.
 */
package app.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.filter.BioData;

import androidx.room.CoroutinesRoom;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class BiodataDao implements DataSource {
    public final RoomDatabase database;
    public final BiodataInsertAdapter insertAdapter;
    public final BiodataDeleteAdapter deleteAdapter;

    public BiodataDao(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertAdapter = new BiodataInsertAdapter(roomDatabase);
        new AtomicBoolean(false);
        this.deleteAdapter = new BiodataDeleteAdapter(roomDatabase);
    }

    @Override
    public final Object fetchValue(String str, Continuation<? super String> continuation) {
        // The query comes from Room's pool with one argument slot; the finally block inside the
        // callable releases it after the cursor is closed.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT secret FROM biodata WHERE id = ?", 1);
        // A null id binds SQL NULL, and since "id = NULL" never matches in SQL, the read then
        // returns null.
        if (str == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, str);
        }
        // false marks this as a read; the result is the first matching row's secret, or null when
        // no row matches.
        return CoroutinesRoom.execute(this.database, false, new Callable<String>() {
            @Override
            public String call() {
                Cursor cursor = BiodataDao.this.database.query(query);
                try {
                    return cursor.moveToFirst() ? cursor.getString(0) : null;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public final Object storeItem(final BioData bioData, Continuation<? super Unit> continuation) {
        // true marks this as a write; setTransactionSuccessful runs only after insert returns, so
        // a throwing insert is rolled back when endTransaction runs in finally.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                BiodataDao.this.database.beginTransaction();
                try {
                    BiodataDao.this.insertAdapter.insert(bioData);
                    BiodataDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    BiodataDao.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    // Deletes the biodata row with the given id
    @Override
    public final Object storeToken(final String str, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The shared statement is acquired before binding and released in finally after
                // the transaction ends, so it goes back even when the delete throws.
                SupportSQLiteStatement statement = BiodataDao.this.deleteAdapter.acquire();
                if (str == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, str);
                }
                BiodataDao.this.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    BiodataDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    BiodataDao.this.database.endTransaction();
                    BiodataDao.this.deleteAdapter.release(statement);
                }
            }
        }, continuation);
    }
}
