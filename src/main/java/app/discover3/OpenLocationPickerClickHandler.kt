/*
 * Opens the location picker from the not-live-here view. It resolves the hosting BaseActivity,
 * starts LocationPickerActivityNew with IS_ONBOARDING set to false, and slides the picker up from
 * the bottom while the current screen stays in place.
 */
package app.discover3

import android.content.Intent
import android.view.View
import app.obnedor.common.BaseActivity
import com.app.tgtg.R
import com.app.tgtg.activities.locationpicker.refactored.LocationPickerActivityNew
import dagger.hilt.android.internal.managers.FragmentComponentManager

internal class OpenLocationPickerClickHandler(owner: DiscoverNotLiveHereView) : Function1<View, Unit> {
    public final val owner: DiscoverNotLiveHereView

    init {
        this.owner = owner
    }

    public final override fun invoke(view: View) {
        val activity: BaseActivity = FragmentComponentManager.findActivity(owner.context) as BaseActivity
        Intent(activity, LocationPickerActivityNew::class.java).apply {
            putExtra("IS_ONBOARDING", false)
        }.let {
            // The picker's result comes back to the hosting activity's onActivityResult under
            // request code 1212.
            activity.startActivityForResult(it, 1212)
            activity.overridePendingTransition(R.anim.slide_in_from_bottom_to_top, R.anim.stay)
        }
    }
}
