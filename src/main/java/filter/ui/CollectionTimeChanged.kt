/*
 * Takes the range confirmed in the collection time sheet and stores its start and end on the
 * shared filter state as hour and minute fields. It then publishes that state through
 * timeIntervalLiveData.
 */
package filter.ui

import app.model.filter.TimeRange
import com.app.tgtg.activities.filter.FilterActivity

class CollectionTimeChanged(private val activity: FilterActivity) : (TimeRange) -> Unit {

    override fun invoke(collectionTimeInterval: TimeRange) {
        val viewModel = activity.viewModel
        val filterState = viewModel.filterState
        val startMinutes = collectionTimeInterval.startMinutes
        // For example, a start of 570 minutes gives hour 9, minute 30, and an end of 1440 gives
        // hour 24, minute 0.
        filterState.startHour = startMinutes / 60
        filterState.startMinute = startMinutes % 60
        val endMinutes = collectionTimeInterval.endMinutes
        filterState.endHour = endMinutes / 60
        filterState.endMinute = endMinutes % 60
        viewModel.timeIntervalLiveData.value.setValue(viewModel.filterState)
    }
}
