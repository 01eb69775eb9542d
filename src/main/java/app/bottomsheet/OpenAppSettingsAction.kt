/*
 * On tap, resolves the Activity behind the error view's context and asks the LocationService
 * instance for that context to request location from it.
 */
package app.bottomsheet

import android.app.Activity
import android.view.View
import app.database.LocationService
import com.app.tgtg.customview.GenericErrorView
import dagger.hilt.android.internal.managers.FragmentComponentManager

class OpenAppSettingsAction(
    private val view: GenericErrorView
) : (View) -> Unit {
    override fun invoke(it: View) {
        val activity = FragmentComponentManager.findActivity(view.context) as Activity
        LocationService.factory.getInstance(view.context).requestLocation(activity)
    }
}
