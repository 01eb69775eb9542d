/*
 * Lets the user pick a collection window on two half-hour wheels, start and end, each running from
 * 0:00 to 24:00 in the device's 12- or 24-hour style. Both wheels share one label table and one
 * minute table. Their listeners write the chosen minutes straight into the collection time
 * interval, which callers read back. At creation, a whole-day range is narrowed to begin at the
 * first half hour not earlier than now; any other range places the wheels on its exact values.
 */
package filter.ui

import android.content.Context
import android.text.format.DateFormat
import android.view.View
import android.widget.LinearLayout
import android.widget.NumberPicker
import app.model.filter.TimeRange
import com.app.tgtg.R
import java.util.Calendar

class CollectionTimePickerView(
    context: Context, var collectionTimeInterval: TimeRange
) : LinearLayout(context, null, 0) {
    private val viewCache = mutableMapOf<Int, View>()
    private var displayLabels: Array<String>
    /**
     * Index i holds i * 30 minutes; for example, 19 gives 570 (9:30). The wheels use indexes 0 to
     * 48, which ends at 1440.
     */
    private val minuteValues = mutableListOf<Int>()

    init {
        inflate(context, R.layout.filter_selector_collection_time_item, this)

        for (i in 0..24) {
            minuteValues.add(i * 60)
            minuteValues.add(i * 60 + 30)
        }

        val labels = mutableListOf<String>()
        if (DateFormat.is24HourFormat(context)) {
            for (h in 0..23) {
                labels.add("$h:00")
                labels.add("$h:30")
            }
            labels.add("24:00")
        } else {
            labels.add("12:00 am")
            labels.add("12:30 am")
            for (h in 1..11) {
                labels.add("$h:00 am")
                labels.add("$h:30 am")
            }
            labels.add("12:00 pm")
            labels.add("12:30 pm")
            for (h in 1..11) {
                labels.add("$h:00 pm")
                labels.add("$h:30 pm")
            }
            // The last slot is midnight at the end of the day, 1440 minutes, shown as 12:00 am in
            // 12-hour style.
            labels.add("12:00 am")
        }
        displayLabels = labels.toTypedArray()


        val startPicker = findCachedView<NumberPicker>(R.id.startTimePicker)!!
        setupPicker(startPicker) { picker, _, _ ->
            collectionTimeInterval.startMinutes = minuteValues[picker.value]
            collectionTimeInterval.use24HourFormat = DateFormat.is24HourFormat(context)
        }

        val endPicker = findCachedView<NumberPicker>(R.id.endTimePicker)!!
        setupPicker(endPicker) { picker, _, _ ->
            collectionTimeInterval.endMinutes = minuteValues[picker.value]
            collectionTimeInterval.use24HourFormat = DateFormat.is24HourFormat(context)
        }

        // The whole day is selected: start from the first slot not earlier than now
        if (collectionTimeInterval.startMinutes == 0 && collectionTimeInterval.endMinutes == 1440) {
            // For example, at 14:10 this is 850. The first slot not earlier is 870 at index 29, so
            // the start wheel shows 14:30 and the end wheel 24:00. After 23:30, only 1440
            // qualifies, so both wheels show 24:00.
            val currentMinute = getMinutesSinceMidnight().toInt()
            for ((index, minutes) in minuteValues.withIndex()) {
                if (minutes >= currentMinute) {
                    findCachedView<NumberPicker>(R.id.startTimePicker)!!.value = index
                    findCachedView<NumberPicker>(R.id.endTimePicker)!!.value =
                        findCachedView<NumberPicker>(R.id.endTimePicker)!!.maxValue
                    // Values set from code fire no change listener, so the new start is copied
                    // into the range here.
                    saveSelectedTimes()
                    break
                }
            }
        } else {
            // A start or end that is not on a half-hour slot matches nothing, and that wheel stays
            // where it is.
            minuteValues.forEachIndexed { index, minutes ->
                if (minutes == collectionTimeInterval.startMinutes) {
                    findCachedView<NumberPicker>(R.id.startTimePicker)!!.value = index
                }
                if (minutes == collectionTimeInterval.endMinutes) {
                    findCachedView<NumberPicker>(R.id.endTimePicker)!!.value = index
                }
            }
        }

        // The divider height can only be taken from the stroke view after layout.
        viewTreeObserver.addOnGlobalLayoutListener(DividerLayoutListener(this, this))
    }

    /**
     * Gives whole minutes between today's midnight and now; for example, 14:10:30 gives 850.
     */
    private fun getMinutesSinceMidnight(): Long {
        val midnight = Calendar.getInstance()
        midnight.set(Calendar.HOUR, 0)
        midnight.set(Calendar.MINUTE, 0)
        midnight.set(Calendar.SECOND, 0)
        midnight.set(Calendar.MILLISECOND, 0)
        midnight.set(Calendar.AM_PM, Calendar.AM)
        val currentTime = Calendar.getInstance()

        val diff = currentTime.timeInMillis - midnight.timeInMillis
        return diff / 60000
    }

    /**
     * maxValue is set before displayedValues, so the 49 labels exactly cover indexes 0 to 48. With
     * wrapping off, 24:00 cannot roll over to 0:00.
     */
    fun setupPicker(picker: NumberPicker, listener: NumberPicker.OnValueChangeListener) {
        picker.minValue = 0
        picker.maxValue = displayLabels.size - 1
        picker.displayedValues = displayLabels
        picker.wrapSelectorWheel = false
        picker.setOnValueChangedListener(listener)
    }

    /**
     * Needed after wheel values are set from code, both here and by the dialog's clear button.
     */
    fun saveSelectedTimes() {
        collectionTimeInterval.startMinutes =
            minuteValues[findCachedView<NumberPicker>(R.id.startTimePicker)!!.value]
        collectionTimeInterval.use24HourFormat = DateFormat.is24HourFormat(context)

        collectionTimeInterval.endMinutes =
            minuteValues[findCachedView<NumberPicker>(R.id.endTimePicker)!!.value]
        collectionTimeInterval.use24HourFormat = DateFormat.is24HourFormat(context)
    }

    fun <T : View> findCachedView(viewId: Int): T? {
        @Suppress("UNCHECKED_CAST")
        return viewCache.getOrPut(viewId) { findViewById(viewId) ?: return null } as T
    }
}
