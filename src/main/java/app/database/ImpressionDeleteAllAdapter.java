/*
 * Holds the reusable statement that empties the impressions table; ImpressionDao.clear acquires it
 * and releases it around each run.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ImpressionDeleteAllAdapter extends SharedSQLiteStatement {
    public ImpressionDeleteAllAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM impressions";
    }
}
