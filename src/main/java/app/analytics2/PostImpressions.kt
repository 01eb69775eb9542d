/*
 * Sends stored impressions one batch after another until a stop condition holds. Before each batch
 * it checks that the user is still logged in and posting isn't suspended.
 */
package app.analytics2

import app.database.UserSession
import com.app.tgtg.gateway.local.LocalDatabase

/**
 * Sends the stored impressions batch by batch (the DAO hands out at most 500 rows at a time and
 * takes them out of the table). A failed batch is written back by postBatch and ends the run;
 * nothing is taken while logged out or while posting is suspended.
 */
suspend fun postImpressions(manager: ItemImpressionManager) {
    // The DAO comes from the database of the manager's context.
    val dao = LocalDatabase.getInstance(manager.context).impressionDao()
    // Checked again before every batch, so logging out or suspending posting stops the run after
    // the current batch.
    while (UserSession.instance.isLoggedIn() && !manager.postingSuspended) {
        val batch = dao.getPending()
        // An empty table ends the run normally. A batch that postBatch reports as failed ends it
        // without trying more batches.
        if (batch.isEmpty() || !manager.postBatch(batch)) {
            return
        }
    }
}
