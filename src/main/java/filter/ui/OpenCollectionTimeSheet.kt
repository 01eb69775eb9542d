/*
 * Opens the collection time sheet on the filter state's current range, shown in the device's
 * 24-hour style or not. Confirmation goes to CollectionTimeChanged.
 */
package filter.ui

import android.text.format.DateFormat
import android.view.View
import com.app.tgtg.activities.filter.FilterActivity

class OpenCollectionTimeSheet(private val activity: FilterActivity) : (View) -> Unit {

    override fun invoke(view: View) {
        CollectionTimeDialog(
            activity,
            activity.viewModel.filterState.toTimeRange(DateFormat.is24HourFormat(activity)),
            CollectionTimeChanged(activity)
        ).show()
    }
}
