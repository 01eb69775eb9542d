/*
 * Holds the reusable statement that deletes one biodata row by id; BiodataDao binds the id into
 * its single placeholder.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class BiodataDeleteAdapter extends SharedSQLiteStatement {
    public BiodataDeleteAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM biodata WHERE id = ?";
    }
}
