/*
 * Error state view that turns a ScreenEvent into an image, title, message and action button.
 * showError first makes the message and button visible and clickable again. A branch for the event
 * type then sets the texts and click handler and may hide parts, and the whole view is shown last.
 * Several buttons call the action carried by the event. The location branches instead open the
 * location picker for a result, or pass this view to permission and settings helpers chosen from
 * GPS, network and permission state.
 */
package com.app.tgtg.customview

import app.bottomsheet.GoToSettingsDialogAction
import app.bottomsheet.LocationPermissionRequester
import app.bottomsheet.OpenAppSettingsAction
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import app.ui.binding.ErrorViewBinding
import com.app.tgtg.R
import com.app.tgtg.activities.locationpicker.refactored.LocationPickerActivityNew
import dagger.hilt.android.internal.managers.FragmentComponentManager
import extensions.setOnClickAction
import app.database.LocationService
import app.model.filter.ScreenEvent
import app.model.filter.ScreenEvent.Back
import app.model.filter.ScreenEvent.Cancel
import app.model.filter.ScreenEvent.Click
import app.model.filter.ScreenEvent.Confirm
import app.model.filter.ScreenEvent.Dismissed
import app.model.filter.ScreenEvent.Reset
import app.model.filter.ScreenEvent.Retry
import app.model.filter.ScreenEvent.ShowDialog
import app.model.filter.ScreenEvent.ShowSnackbar
import app.settings.AppSettings

class GenericErrorView(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    /**
     * Inflated with attach set to true, so the layout's views are children of this view from
     * construction.
     */
    private val binding = ErrorViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun showError(error: ScreenEvent) = with (binding){
        // A branch may hide the message or button, so these resets come first and a GONE from an
        // earlier call does not carry over.
        errorMessage.visibility = VISIBLE
        errorActionButton.visibility = VISIBLE
        errorActionButton.isClickable = true
        when (error) {
            is Dismissed -> {
                // Shows only the image and title; the message and button are hidden, and the
                // button is made unclickable.
                errorImage.setImageResource(2131230830)
                errorTitle.setText(R.string.generic_err_undefined_error)
                errorMessage.visibility = GONE
                errorActionButton.visibility = GONE
                errorActionButton.isClickable = false
            }
            is Retry -> {
                // Shows the title and message only; the button is hidden and unclickable.
                errorImage.setImageResource(2131230917)
                errorTitle.setText(R.string.browse_list_no_internet_title)
                errorMessage.setText(R.string.browse_list_no_internet_message)
                errorActionButton.visibility = GONE
                errorActionButton.isClickable = false
            }
            is ShowSnackbar -> {
                errorImage.setImageResource(2131231439)
                errorTitle.setText(R.string.browse_list_error_no_results_filter_title)
                errorMessage.setText(R.string.browse_list_error_no_results_filter_message)
                errorActionButton.setText(R.string.browse_list_error_no_results_filter_action_text)
                // The event's action is called when the button is tapped, not when the error is
                // shown.
                errorActionButton.setOnClickAction {
                    error.action.invoke()
                }
            }
            is Confirm -> {
                // Same button behaviour as the case above, with the no-location texts.
                errorImage.setImageResource(2131231439)
                errorTitle.setText(R.string.generic_error_view_no_location_title)
                errorMessage.setText(R.string.generic_error_view_no_location_description)
                errorActionButton.setText(R.string.generic_error_view_no_location_cta)
                errorActionButton.setOnClickAction {
                    error.action.invoke()
                }
            }
            is Cancel -> {
                // GPS off leads to the permission check below. GPS on but network off leads to
                // OpenAppSettingsAction.
                if (!LocationService.getInstance(context).isGpsEnabled()) {
                    val activity = FragmentComponentManager.findActivity(context) as Activity
                    // shouldShowRequestPermissionRationale is also false before any request has
                    // been made. The stored hasAskedForLocation flag separates never asked from
                    // asked and refused, and only both together count as denied.
                    val isDenied = !ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) &&
                            AppSettings.appsettings.getBoolean("hasAskedForLocation", false)
                    // Both cases show the same image and texts; only the click handler differs.
                    if (isDenied) {
                        errorImage.setImageResource(2131231020)
                        errorTitle.setText(R.string.generic_error_view_no_gps_title)
                        errorMessage.setText(R.string.generic_error_view_no_gps_description)
                        errorActionButton.setText(R.string.generic_error_view_no_gps_cta)
                        // Used when denied; the other case uses LocationPermissionRequester. Both
                        // helpers get this view.
                        errorActionButton.setOnClickAction(GoToSettingsDialogAction(this@GenericErrorView))
                    } else {
                        errorImage.setImageResource(2131231020)
                        errorTitle.setText(R.string.generic_error_view_no_gps_title)
                        errorMessage.setText(R.string.generic_error_view_no_gps_description)
                        errorActionButton.setText(R.string.generic_error_view_no_gps_cta)
                        errorActionButton.setOnClickAction(LocationPermissionRequester(this@GenericErrorView))
                    }
                } else if (!LocationService.getInstance(context).isNetworkEnabled()) {
                    errorImage.setImageResource(2131231020)
                    errorTitle.setText(R.string.generic_error_view_no_gps_title)
                    errorMessage.setText(R.string.generic_error_view_no_gps_description)
                    errorActionButton.setText(R.string.generic_error_view_no_gps_cta)
                    // Same texts as the GPS case, but a tap runs OpenAppSettingsAction.
                    errorActionButton.setOnClickAction(OpenAppSettingsAction(this@GenericErrorView))
                }
            }
            is Back -> {
                // Back and Reset differ only in their texts; both open LocationPickerActivityNew
                // from the host activity.
                errorImage.setImageResource(2131231020)
                errorTitle.setText(R.string.discover_not_live_here_title)
                errorMessage.setText(R.string.browse_list_error_no_results_location_message)
                errorActionButton.setText(R.string.browse_list_error_no_results_location_action_text)
                errorActionButton.setOnClickAction {
                    // The activity is resolved from the context through FragmentComponentManager
                    // and then cast, so a context without an Activity behind it fails here.
                    val activity = FragmentComponentManager.findActivity(context) as Activity
                    val intent = Intent(activity, LocationPickerActivityNew::class.java)
                    intent.putExtra("IS_ONBOARDING", false)
                    // Request code 1212 comes back to the host activity's onActivityResult, which
                    // must match it to react to a picked location.
                    activity.startActivityForResult(intent, 1212)
                    activity.overridePendingTransition(
                        R.anim.slide_in_from_bottom_to_top,
                        R.anim.stay
                    )
                }
            }
            is Reset -> {
                errorImage.setImageResource(2131231020)
                errorTitle.setText(R.string.browse_list_error_no_location_selected_title)
                errorMessage.setText(R.string.browse_list_error_no_location_selected_message)
                errorActionButton.setText(R.string.browse_list_error_no_location_selected_action_text)
                errorActionButton.setOnClickAction {
                    val activity = FragmentComponentManager.findActivity(context) as Activity
                    val intent = Intent(activity, LocationPickerActivityNew::class.java)
                    intent.putExtra("IS_ONBOARDING", false)
                    activity.startActivityForResult(intent, 1212)
                    activity.overridePendingTransition(
                        R.anim.slide_in_from_bottom_to_top,
                        R.anim.stay
                    )
                }
            }
            is Click -> {
                // Uses the order-list texts; the button calls the event's action.
                errorImage.setImageResource(2131231440)
                errorTitle.setText(R.string.order_list_no_order_title)
                errorMessage.setText(R.string.order_list_no_order_message)
                errorActionButton.setText(R.string.order_list_no_order_btn)
                errorActionButton.setOnClickAction {
                    error.action.invoke()
                }
            }
            is ShowDialog -> {
                errorImage.setImageResource(2131230830)
                errorTitle.setText(R.string.generic_err_undefined_error)
                errorMessage.visibility = GONE
                errorActionButton.setText(R.string.generic_error_view_no_location_cta)
                errorActionButton.setOnClickAction {
                    // The action here is nullable; when it is null, a tap does nothing.
                    error.action?.invoke()
                }
            }
        }
        // Runs last, so the view becomes visible only after its content is set.
        visibility = VISIBLE
    }
}
