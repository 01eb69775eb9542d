/*
 * Deletes impressions by primary id. bind puts the entity's id into the single placeholder and
 * ImpressionDao.markShown runs it for each listed entity; no other field is read, so only id has
 * to be set.
 */
package app.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.analytics2.ImpressionEntity;

public final class ImpressionDeleteAdapter extends EntityDeletionOrUpdateAdapter<ImpressionEntity> {
    public ImpressionDeleteAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `impressions` WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, ImpressionEntity impressionEntity) {
        statement.bindLong(1, impressionEntity.id);
    }
}
