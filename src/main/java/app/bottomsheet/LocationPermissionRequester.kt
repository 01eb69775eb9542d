/*
 * On tap, asks the system for fine location permission from the Activity behind the error view,
 * then records the request in AppSettings.
 */
package app.bottomsheet

import android.app.Activity
import android.view.View
import androidx.core.app.ActivityCompat
import app.settings.AppSettings
import com.app.tgtg.customview.GenericErrorView
import dagger.hilt.android.internal.managers.FragmentComponentManager

class LocationPermissionRequester(
    private val view: GenericErrorView,
) : (View) -> Unit {
    override fun invoke(it: View) {
        val activity = FragmentComponentManager.findActivity(view.context) as Activity
        // The call returns at once, and the answer later reaches the activity's permission result
        // callback with request code 201.
        ActivityCompat.requestPermissions(activity, arrayOf("android.permission.ACCESS_FINE_LOCATION"), 201)
        AppSettings.onLocationPermissionRequested()
    }
}
