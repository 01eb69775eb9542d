package app.bottomsheet

import android.widget.Toast
import androidx.core.content.edit
import app.api.ApiClient
import app.database.AppSettingsManager
import app.settings.AppSettings2
import com.facebook.FacebookSdk

/**
 * Saves the chosen server and resets clients so later requests use it; the popup is dismissed even
 * if nothing is selected.
 */
class SaveServerAction(private val popup: DebugPopUpWindow) : () -> Unit {
    override fun invoke() {
        popup.getSelectedServer()?.let { selected ->
            val json = selected.toJson()
            AppSettings2.appsettings.edit {
                // Stored as JSON under "currentServer" so the choice survives restarts.
                putString("currentServer", json)
            }
            // Cleared so both clients are rebuilt for the new server on next use.
            ApiClient.instance = null
            ApiClient.fallbackInstance = null
            ApiClient.server = selected
            FacebookSdk.setApplicationId(if (selected.production) "PRODUCTION_APP_ID" else "STAGING_APP_ID")
            // Settings loaded from the old server are dropped so they are fetched again.
            AppSettingsManager.instance.clearAppSettings()
            Toast.makeText(popup.activity, "Welcome to " + selected.name, Toast.LENGTH_LONG).show()
        }
        popup.popupWindow!!.dismiss()
    }
}
