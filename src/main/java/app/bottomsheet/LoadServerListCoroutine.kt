package app.bottomsheet

import android.util.TypedValue
import android.widget.RadioButton
import androidx.core.content.res.ResourcesCompat
import app.api.ApiClient
import app.auth2.dpToPx
import com.app.tgtg.R
import com.app.tgtg.model.remote.Server

/**
 * Fills the debug popup with one radio button per environment and checks the one matching the
 * current server.
 */
suspend fun loadServerList(popup: DebugPopUpWindow) {
    if (ApiClient.instance == null) {
        // Created on demand because the client may not exist yet when the debug popup opens.
        ApiClient.instance = ApiClient(true)
    }

    popup.servers = ApiClient.instance!!.apiService.getEnvironmentList()?.entries?.toList()

    var index = 0
    popup.servers?.forEach { server ->
        popup.serverGroup?.let {
            val radioButton = RadioButton(popup.activity)
            radioButton.text = server.name
            // Radio ids equal list positions, so getSelectedServer can use the checked id as an
            // index.
            radioButton.id = index++
            radioButton.setButtonDrawable(R.drawable.radio_button_background)
            radioButton.setPadding(8.dpToPx(), 8.dpToPx(), 8.dpToPx(), 8.dpToPx())
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            radioButton.typeface =
                ResourcesCompat.getFont(radioButton.context, R.font.open_sans)
            it.addView(radioButton)
        }
    }

    if (ApiClient.server == null) {
        ApiClient.server = Server()
    }
    ApiClient.server!!.let { currentServer ->
        index = 0
        popup.servers?.forEach { server ->
            if (server.domain.equals(currentServer.domain, ignoreCase = true)) {
                popup.serverGroup?.check(index)
            }
            index++
        }
    }
}
