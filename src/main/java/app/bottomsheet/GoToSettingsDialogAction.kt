/*
 * On tap, shows a confirmation popup about going to settings, built on the Activity behind the
 * error view's context; its positive button runs OpenSettingsPositiveAction for the same view.
 */
package app.bottomsheet

import android.app.Activity
import android.view.View
import com.app.tgtg.R
import com.app.tgtg.customview.GenericErrorView
import dagger.hilt.android.internal.managers.FragmentComponentManager

class GoToSettingsDialogAction(
    private val view: GenericErrorView
) : (View) -> Unit {
    override fun invoke(it: View) {
        // The popup builder needs an Activity, so one is resolved from the view's context before
        // anything is built.
        val activity = FragmentComponentManager.findActivity(view.context) as Activity
        val confirmPopupBuilder = ConfirmPopupBuilder(activity)
        confirmPopupBuilder.setTitle2(R.string.generic_error_view_alert_go_to_settings_title)
        confirmPopupBuilder.setTitle(R.string.generic_error_view_alert_go_to_settings_description)
        confirmPopupBuilder.setPositiveText(R.string.generic_error_view_alert_go_to_settings_positive_btn)
        confirmPopupBuilder.positiveAction = OpenSettingsPositiveAction(view)
        confirmPopupBuilder.setNegativeText(R.string.generic_error_view_alert_go_to_settings_negative_btn)
        confirmPopupBuilder.outsideTouchable = false
        confirmPopupBuilder.show()
    }
}
