/*
 * Persists analytics impressions in the impressions table through Room and returns them as
 * ImpressionEntity objects. Each public method wraps its work in a Callable that
 * CoroutinesRoom.execute runs with the caller's Continuation. The writes open an explicit
 * transaction and mark it successful only after their statement finishes, so a failure rolls back.
 * The insert adapter maps sixteen columns with insert-or-replace, the delete adapter removes rows
 * by id, and the delete-all statement empties the table. getPending runs a TrimImpressionsAction
 * inside Room's withTransaction, which reads a batch through the DaoImpression default method.
 */
package app.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.analytics2.ImpressionContextType;
import app.analytics2.ImpressionEntity;

import converters.OrderConverters;

import androidx.room.CoroutinesRoom;

import androidx.room.util.CursorUtil;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class ImpressionDao implements DaoImpression {
    public final RoomDatabase database;
    /**
     * Here it is only null-checked while binding and reading; the context type is converted
     * inline, with toString on write and a name match on read.
     */
    public final OrderConverters converters = new OrderConverters();
    public final EntityInsertionAdapter<ImpressionEntity> insertAdapter;
    public final ImpressionDeleteAdapter deleteAdapter;
    public final ImpressionDeleteAllAdapter deleteAllAdapter;

    public ImpressionDao(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        // The column order in the query must match bind indexes 1 to 16 below, so adding a column
        // means changing both the query text and every index after it.
        this.insertAdapter = new EntityInsertionAdapter<ImpressionEntity>(roomDatabase) {
            @Override
            public final String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so an entity whose id is 0 is written
                // without an explicit key, while any other id targets that row for replacement.
                return "INSERT OR REPLACE INTO `impressions` (`sessionId`,`timeStampUtc`,`timeStampLocal`,`itemId`,`contextType`,`itemStock`,`discoverBucketId`,`itemPositionHorizontal`,`itemPositionVertical`,`coverPictureId`,`logoPictureId`,`deeplinkId`,`platform`,`version`,`storeName`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, ImpressionEntity impressionEntity) {
                ImpressionEntity impressionEntity2 = impressionEntity;
                String str = impressionEntity2.sessionId;
                if (str == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, str);
                }
                String str2 = impressionEntity2.timeStampUtc;
                if (str2 == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, str2);
                }
                String str3 = impressionEntity2.timeStampLocal;
                if (str3 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, str3);
                }
                String str4 = impressionEntity2.itemId;
                if (str4 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, str4);
                }
                OrderConverters orderConverters = ImpressionDao.this.converters;
                // contextType is stored as its toString text, or NULL when absent. Reading matches
                // enum name() without regard to case, so if toString ever differed from name() the
                // stored text would not match and the row would come back as DISCOVER.
                ImpressionContextType impressionContextType = impressionEntity2.contextType;
                Objects.requireNonNull(orderConverters);
                String impressionContextType2 = impressionContextType == null ? null : impressionContextType.toString();
                if (impressionContextType2 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, impressionContextType2);
                }
                // itemStock is a primitive and always binds a number; the two position fields are
                // nullable Integers and bind NULL when absent, which the reader turns back into
                // null.
                statement.bindLong(6, impressionEntity2.itemStock);
                String str5 = impressionEntity2.discoverBucketId;
                if (str5 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, str5);
                }
                Integer horizontal = impressionEntity2.itemPositionHorizontal;
                if (horizontal == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, horizontal.intValue());
                }
                Integer vertical = impressionEntity2.itemPositionVertical;
                if (vertical == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, vertical.intValue());
                }
                String str6 = impressionEntity2.coverPictureId;
                if (str6 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, str6);
                }
                String str7 = impressionEntity2.logoPictureId;
                if (str7 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, str7);
                }
                String str8 = impressionEntity2.deeplinkId;
                if (str8 == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, str8);
                }
                String str9 = impressionEntity2.platform;
                if (str9 == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, str9);
                }
                String str10 = impressionEntity2.version;
                if (str10 == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, str10);
                }
                String str11 = impressionEntity2.storeName;
                if (str11 == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, str11);
                }
                // The id fills the sixteenth placeholder, the one wrapped in nullif.
                statement.bindLong(16, impressionEntity2.id);
            }
        };
        this.deleteAdapter = new ImpressionDeleteAdapter(roomDatabase);
        this.deleteAllAdapter = new ImpressionDeleteAllAdapter(roomDatabase);
    }

    @Override
    public final Object clear(Continuation<? super Unit> continuation) {
        // Deletes every impression in one transaction with the shared statement, which is released
        // in finally whether or not the delete succeeded.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                ImpressionDeleteAllAdapter impressionDeleteAllAdapter;
                SupportSQLiteStatement statement = ImpressionDao.this.deleteAllAdapter.acquire();
                ImpressionDao.this.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    ImpressionDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ImpressionDao.this.database.endTransaction();
                    impressionDeleteAllAdapter = ImpressionDao.this.deleteAllAdapter;
                    impressionDeleteAllAdapter.release(statement);
                }
            }
        }, continuation);
    }

    /**
     * Reads up to i impressions, with i bound as a long into the LIMIT placeholder. There is no
     * ORDER BY, so SQLite decides which rows come back. In SQLite a negative LIMIT means no bound,
     * so i = -1 returns every row.
     */
    public final Object getImpressions(int i, Continuation<? super List<ImpressionEntity>> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM impressions LIMIT ?", 1);
        query.bindLong(1, (long) i);
        return CoroutinesRoom.execute(this.database, false, new Callable<List<ImpressionEntity>>() {
            @Override
            public List<ImpressionEntity> call() {
                Cursor cursor = ImpressionDao.this.database.query(query);
                ArrayList<ImpressionEntity> arrayList;
                try {
                    // Column indexes are looked up by name once before the loop; a missing column
                    // throws instead of reading the wrong field.
                    int sessionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sessionId");
                    int timeStampUtcIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timeStampUtc");
                    int timeStampLocalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timeStampLocal");
                    int itemIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "itemId");
                    int contextTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contextType");
                    int itemStockIndex = CursorUtil.getColumnIndexOrThrow(cursor, "itemStock");
                    int discoverBucketIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "discoverBucketId");
                    int horizontalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "itemPositionHorizontal");
                    int verticalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "itemPositionVertical");
                    int coverPictureIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "coverPictureId");
                    int logoPictureIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "logoPictureId");
                    int deeplinkIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deeplinkId");
                    int platformIndex = CursorUtil.getColumnIndexOrThrow(cursor, "platform");
                    int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
                    int storeNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storeName");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    // The list is sized to the row count up front; the finally block closes the
                    // cursor and releases the pooled query even if converting a row throws.
                    arrayList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String string = cursor.getString(sessionIdIndex);
                        String string2 = cursor.getString(timeStampUtcIndex);
                        String string3 = cursor.getString(timeStampLocalIndex);
                        String string4 = cursor.getString(itemIdIndex);
                        String string5 = cursor.getString(contextTypeIndex);
                        Objects.requireNonNull(ImpressionDao.this.converters);
                        // Compares each enum constant's name with the stored text, ignoring case,
                        // so "discover" and "DISCOVER" both give DISCOVER. A NULL stored value
                        // never equals a non-null name, so it also ends on the fallback.
                        ImpressionContextType[] values = ImpressionContextType.values();
                        int length = values.length;
                        int index = 0;
                        ImpressionContextType impressionContextType;
                        // Unknown context types fall back to DISCOVER
                        while (true) {
                            if (index >= length) {
                                impressionContextType = ImpressionContextType.DISCOVER;
                                break;
                            }
                            impressionContextType = values[index];
                            if (StringsKt.equals(impressionContextType.name(), string5, true)) {
                                break;
                            }
                            index++;
                        }
                        int itemStock = cursor.getInt(itemStockIndex);
                        String string6 = cursor.getString(discoverBucketIdIndex);
                        // isNull is checked before getInt so that a NULL position comes back as
                        // null rather than as a number read from the cursor.
                        Integer horizontal = cursor.isNull(horizontalIndex) ? null : Integer.valueOf(cursor.getInt(horizontalIndex));
                        Integer vertical = cursor.isNull(verticalIndex) ? null : Integer.valueOf(cursor.getInt(verticalIndex));
                        String string7 = cursor.getString(coverPictureIdIndex);
                        String string8 = cursor.getString(logoPictureIdIndex);
                        String string9 = cursor.getString(deeplinkIdIndex);
                        String string10 = cursor.getString(platformIndex);
                        String string11 = cursor.getString(versionIndex);
                        String string12 = cursor.getString(storeNameIndex);
                        ImpressionEntity impressionEntity = new ImpressionEntity(string, string2, string3, string4, impressionContextType, itemStock, string6, horizontal, vertical,
                                string7, string8, string9, string10, string11, string12);
                        // id is not a constructor argument, so it is set after construction;
                        // markShown depends on it because the delete adapter binds only the id.
                        impressionEntity.id = cursor.getLong(idIndex);
                        arrayList.add(impressionEntity);
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                return arrayList;
            }
        }, continuation);
    }

    @Override
    public final Object getPending(Continuation<? super List<ImpressionEntity>> continuation) {
        // Runs TrimImpressionsAction inside Room's withTransaction, so the batch read it performs,
        // fixed at 500 rows, happens within one transaction.
        return RoomDatabaseKt.withTransaction(this.database, new TrimImpressionsAction(this), continuation);
    }

    @Override
    public final Object insert(final ImpressionEntity impressionEntity, Continuation<? super Unit> continuation) {
        // Writes one entity with insert-or-replace; the transaction commits only if insert returns
        // without throwing.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                EntityInsertionAdapter<ImpressionEntity> adapter;
                ImpressionDao.this.database.beginTransaction();
                try {
                    adapter = ImpressionDao.this.insertAdapter;
                    adapter.insert(impressionEntity);
                    ImpressionDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ImpressionDao.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final Object markShown(final List<ImpressionEntity> list, Continuation<? super Unit> continuation) {
        // Deletes each listed entity by its id within one transaction, so if any delete throws,
        // none of the list's rows are removed. An id that matches no row deletes nothing and
        // raises no error.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                ImpressionDeleteAdapter adapter;
                ImpressionDao.this.database.beginTransaction();
                try {
                    adapter = ImpressionDao.this.deleteAdapter;
                    adapter.handleMultiple(list);
                    ImpressionDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ImpressionDao.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final Object updateAll(final List<ImpressionEntity> list, Continuation<? super Unit> continuation) {
        // Inserts or replaces every entity in the list within one transaction. Entities whose id
        // is 0 are written without a key by the nullif rule, and the others replace their existing
        // rows.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                EntityInsertionAdapter<ImpressionEntity> adapter;
                ImpressionDao.this.database.beginTransaction();
                try {
                    adapter = ImpressionDao.this.insertAdapter;
                    adapter.insert(list);
                    ImpressionDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ImpressionDao.this.database.endTransaction();
                }
            }
        }, continuation);
    }
}
