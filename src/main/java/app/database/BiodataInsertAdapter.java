/*
 * Writes a BioData into the biodata table by binding id to the first placeholder and secret to the
 * second. A row that conflicts with an existing one replaces it.
 */
package app.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.filter.BioData;

public final class BiodataInsertAdapter extends EntityInsertionAdapter<BioData> {
    public BiodataInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `biodata` (`id`,`secret`) VALUES (?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, BioData bioData) {
        BioData bioData2 = bioData;
        // A null getter result binds SQL NULL instead of calling bindString, so absent fields are
        // stored as NULL.
        if (bioData2.getId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, bioData2.getId());
        }
        if (bioData2.getSecret() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, bioData2.getSecret());
        }
    }
}
