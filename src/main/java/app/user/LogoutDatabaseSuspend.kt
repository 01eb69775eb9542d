/*
 * Clears the impression table through the local database's impression DAO.
 */
package app.user

import android.content.Context
import com.app.tgtg.gateway.local.LocalDatabase

suspend fun logoutDatabaseSuspend(context: Context) {
    LocalDatabase.getInstance(context).impressionDao().clear()
}
