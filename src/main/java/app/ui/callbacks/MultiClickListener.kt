/*
 * Handles clicks for several unrelated screens, with the mode choosing both the type the target is
 * cast to and the action taken. The cast happens on each click, so a target that does not match
 * its mode fails with a class cast exception only when clicked. Actions include going back,
 * recreating or dismissing screens, showing a timed loading popup, showing marketing cookie
 * details and accepting all tracking consent. The tap-counting mode keeps its count and timestamp
 * on the popup object rather than in this listener, so the count carries over between clicks and
 * listener instances.
 */
package app.ui.callbacks

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.RadioButton
import androidx.core.view.children
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import app.bottomsheet.ErrorViewDialog
import app.bottomsheet.LoadingPopup
import app.bottomsheet.DebugPopUpWindow
import android.view.View.OnClickListener
import consent.CookieDetails
import app.consent.CookiesDialogFragment
import app.main.MainOverlayView
import app.discover2.MoreFragment
import app.dispatch.DelayedTask2
import app.auth2.dimPopupBackground
import app.api.ApiClient
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.TrackingConsentActivity
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MultiClickListener(target: Any, mode: Int) : View.OnClickListener {
    private val mode: Int = mode
    private val target: Any = target

    override fun onClick(view: View) {
        when (mode) {
            // The back press goes to the activity hosting the view fragment.
            0 -> (target as LocationPickerView).viewFragment.requireActivity().onBackPressed()
            1 -> (target as MainOverlayView).recreateActivity()
            2 -> {
                val fragment = target as MoreFragment
                // The loading popup is created on the first click and reused on later ones.
                if (fragment.navigationHelper == null) fragment.navigationHelper = LoadingPopup(fragment.requireContext())
                fragment.navigationHelper?.showDimmedOver(fragment.view)
                // Both tasks run on the main thread: the delayed task at 500 ms, then the loading
                // popup is dismissed at 1 s, about half a second after that task.
                AndroidSchedulers.mainThread().scheduleDirect(
                    DelayedTask2(fragment, 2),
                    500L,
                    TimeUnit.MILLISECONDS,
                )
                AndroidSchedulers.mainThread().scheduleDirect(
                    { fragment.navigationHelper?.dismissLoading() },
                    1L,
                    TimeUnit.SECONDS,
                )
            }
            3 -> (target as androidx.appcompat.app.AlertDialog).dismiss()
            4 -> (target as EditDataActivity).onBackPressed()
            5 -> {
                val dialog = target as CookiesDialogFragment
                // The marketing key and string resources select what the dialog shows; the list
                // holds the two entries from the helper.
                dialog.showCookieDetails(
                    CookieDetails(
                        "MARKETING",
                        R.string.privacy_tracking_consent_marketing_header,
                        R.string.privacy_tracking_consent_marketing_detail_description,
                        listOf(kl.ConsentHelpDeskUtils.c(), kl.ConsentHelpDeskUtils.d()),
                    ),
                )
            }
            6 -> {
                val activity = target as TrackingConsentActivity
                activity.viewModel.acceptAll()
                // acceptAll runs first so the change check sees the accepted state; saving is
                // skipped when nothing differs.
                if (activity.viewModel.hasChanges()) {
                    activity.viewModel.saveChanges()
                }
                // Tracking is started and the opt-in logged only after consent is applied, and the
                // flow ends last.
                activity.initialiseAllTracking()
                AnalyticsManager.trackEventWithValue(
                    AnalyticsEvent.ACTION_TRACKING_OPTIN,
                    "Opt_In",
                    "Everything",
                )
                activity.finishConsent()
            }
            7 -> {
                val popup = target as DebugPopUpWindow
                val now = System.currentTimeMillis()
                // The window runs from the first tap of a streak and later taps do not extend it:
                // taps at 0, 400 up to 2400 ms reach 7 within 3000 ms, while a tap at 3500 ms
                // starts over at 1. A timestamp of zero means no streak yet.
                if (popup.timestamp == 0L || now - popup.timestamp > TIMEOUT) {
                    popup.timestamp = now
                    popup.selectedPosition = 1
                } else {
                    // Taps past the seventh keep counting, so the picker opens once per streak.
                    popup.selectedPosition++
                }

                // Seven quick taps open the debug server picker.
                if (popup.selectedPosition == 7) {
                    val anchor = popup.anchorView
                    val inflater = popup.activity.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE,
                    ) as LayoutInflater
                    // A fresh layout is inflated each time the picker opens, replacing the earlier
                    // content view, popup window and button references.
                    popup.contentView = inflater.inflate(R.layout.debug_build_pop_up, null)
                    popup.contentView?.let { view ->
                        popup.popupWindow = PopupWindow(view, -2, -1)
                        popup.positiveButton = view.findViewById(R.id.btnConfirm)
                        popup.negativeButton = view.findViewById(R.id.btnCancel)
                        popup.serverGroup = view.findViewById(R.id.rgServerSelector)

                        val activity = popup.activity
                        // The server list loads only when the activity is a CoroutineScope;
                        // otherwise the group keeps whatever the layout holds.
                        if (activity is CoroutineScope) {
                            activity.launch {
                                val servers = ApiClient.getInstance().apiService.getEnvironmentList().entries
                                // Each environment entry becomes one radio button.
                                val radioButtons = servers.map { serversListItem ->
                                    serverListItemView(popup.activity, serversListItem)
                                }
                                // Radio buttons already in the group, including any from the
                                // layout, are removed so only fetched servers remain; non-radio
                                // children stay.
                                popup.serverGroup?.children?.filterIsInstance<RadioButton>()?.forEach {
                                    popup.serverGroup?.removeView(it)
                                }
                                radioButtons.forEach { button ->
                                    popup.serverGroup?.addView(button)
                                }
                            }
                        }

                        popup.positiveButton?.setOnClickListener(
                            OnClickListener { popup.onPositiveClick() },
                        )
                        popup.negativeButton?.setOnClickListener(
                            OnClickListener { popup.onNegativeClick() },
                        )

                        // Focusable is set before showAtLocation, since PopupWindow applies it
                        // only when shown or updated.
                        popup.popupWindow!!.isFocusable = true
                        popup.popupWindow!!.showAtLocation(anchor, Gravity.CENTER, 0, 0)
                        dimPopupBackground(popup.popupWindow!!)
                    }
                }
            }
            8 -> {
                val dialogFragment = target as ErrorViewDialog
                // Clicks arriving when the fragment has no dialog do nothing.
                if (dialogFragment.dialog != null) {
                    dialogFragment.dialog!!.dismiss()
                }
            }
            else -> (target as ec.ClickActionView).k()
        }
    }
}
