package app.bottomsheet

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RadioGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.auth2.dpToPx
import app.challenge.ChallengeUtils
import com.app.tgtg.R
import com.app.tgtg.model.remote.Server
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Debug server picker opened from the anchor view; each trigger inflates a new popup and reloads
 * the list.
 */
class DebugPopUpWindow(
    val activity: Activity,
    val anchorView: View
) {
    /**
     * Set on every open but not read by the code shown.
     */
    var timestamp: Long = 0
    var contentView: View? = null
    @JvmField
    var popupWindow: PopupWindow? = null

    var serverGroup: RadioGroup? = null
    var selectedPosition: Int = 0
    var servers: List<Server>? = null

    var positiveButton: Button? = null
    var negativeButton: Button? = null

    init {
        // A multi-click listener keeps the picker from opening on a single ordinary tap.
        anchorView.setOnClickListener(TapCountListener(action = {
            Keyboard.hideKeyboard(activity)
            selectedPosition = 0
            timestamp = System.currentTimeMillis()

            contentView = LayoutInflater.from(activity).inflate(R.layout.server_picker_popup, null)
            serverGroup = contentView?.findViewById(R.id.server_options)
            serverGroup?.clearCheck()

            CoroutineScope(Dispatchers.Main).launch {
                // Loading runs in a coroutine, so the popup can appear before its radio buttons
                // are added.
                loadServerList(this@DebugPopUpWindow)
            }
            negativeButton = contentView?.findViewById(R.id.btn_cancel)
            positiveButton = contentView?.findViewById(R.id.btn_okay)

            ViewCompat.setOnApplyWindowInsetsListener(contentView!!) { v, insets ->
                val inset = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                (negativeButton?.layoutParams as LinearLayout.LayoutParams).setMargins(
                    0,
                    0,
                    0,
                    inset.bottom
                )
                (positiveButton?.layoutParams as LinearLayout.LayoutParams).setMargins(
                    0,
                    0,
                    0,
                    inset.bottom
                )

                // Both buttons get a bottom margin equal to the navigation bar inset so they stay
                // above it; the insets are passed on unchanged.
                insets
            }

            popupWindow = PopupWindow(
                contentView,
                activity.resources.getDimensionPixelSize(R.dimen.server_popup_width),
                activity.resources.getDimensionPixelSize(R.dimen.server_popup_height),
                true
            )

            ChallengeUtils.setOnClickAction(negativeButton!!) { onNegativeClick() }
            ChallengeUtils.setOnClickAction(positiveButton!!) { onPositiveClick() }

            popupWindow?.animationStyle = R.style.WaitingPopupAnimation
            popupWindow?.showAtLocation(
                anchorView,
                Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
                0,
                50.dpToPx()
            )
        }))
    }

    /** Saves the checked server and closes the picker. */
    fun onPositiveClick() = SaveServerAction(this).invoke()

    /** Closes the picker without a change. */
    fun onNegativeClick() = DismissPopupAction(this).invoke()

    /**
     * Returns the server whose list position matches the checked radio id, or null when nothing is
     * checked or the list has not loaded.
     */
    fun getSelectedServer() : Server? {
        // Nothing checked yields -1, which has no server
        return servers?.getOrNull(serverGroup?.checkedRadioButtonId!!)
    }
}
