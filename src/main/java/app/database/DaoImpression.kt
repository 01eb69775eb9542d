/*
 * Room DAO for the impressions table: rows are inserted, taken out in batches of PENDING ones, and
 * COMPLETED ones are deleted.
 */
package app.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import app.analytics2.ImpressionEntity

@Dao
interface DaoImpression {

    @Insert
    suspend fun insert(impression: ImpressionEntity)

    @Update
    suspend fun updateAll(impressions: List<ImpressionEntity>)

    /**
     * Returns every row, whatever its status.
     */
    @Query("SELECT * FROM impressions")
    suspend fun getPending(): List<ImpressionEntity>

    /**
     * Only COMPLETED rows are removed; other statuses stay.
     */
    @Query("DELETE FROM impressions WHERE status = 'COMPLETED'")
    suspend fun clear()

    @Update
    suspend fun markShown(impressions: List<ImpressionEntity>)

    @Transaction
    suspend fun getBatch(count: Int): List<ImpressionEntity> {
        val pending = getImpressions(count)
        markShown(pending)
        return pending
    }

    @Query("SELECT * FROM impressions WHERE status = 'PENDING' LIMIT :count")
    suspend fun getImpressions(count: Int): List<ImpressionEntity>
}
