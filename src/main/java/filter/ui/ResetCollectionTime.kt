/*
 * Resets the filter's collection time to 0:00 to 24:00, which is 0 to 1440 minutes and is the
 * range the picker treats as the whole day. It then hands the state to the activity's
 * updateCollectionTime.
 */
package filter.ui

import android.view.View
import com.app.tgtg.activities.filter.FilterActivity

class ResetCollectionTime(private val activity: FilterActivity) : (View) -> Unit {

    override fun invoke(view: View) {
        activity.viewModel.filterState.startHour = 0
        activity.viewModel.filterState.startMinute = 0
        activity.viewModel.filterState.endHour = 24
        activity.viewModel.filterState.endMinute = 0
        activity.updateCollectionTime(activity.viewModel.filterState)
    }
}
