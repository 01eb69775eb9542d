/*
 * Shows the collection time bottom sheet. A CollectionTimePickerView edits the given TimeRange in
 * place, and both the save and the clear buttons pass that range to onConfirm and close the sheet.
 */
package filter.ui

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import app.model.filter.TimeRange
import com.app.tgtg.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import extensions.setOnClickAction

class CollectionTimeDialog(
    context: Context,
    private var collectionTimeInterval: TimeRange,
    private val onConfirm: (TimeRange) -> Unit
) : BottomSheetDialog(context, R.style.AppBottomSheetDialogTheme) {

    /**
     * Assigned at the end of init. The button lambdas read it only when clicked, which is after
     * init has finished.
     */
    private lateinit var timePickerView: CollectionTimePickerView

    init {
        setContentView(View.inflate(getContext(), R.layout.filter_selector_bottom_sheet, null))
        findViewById<TextView>(R.id.title)!!.text =
            context.resources.getString(R.string.filter_item_title_collection_time)

        val clearButton = findViewById<TextView>(R.id.clearButton)!!
        // Clear sets the wheels to the whole day, 0:00 at index 0 to 24:00 at the last index.
        // Values set from code fire no change listener, so saveSelectedTimes copies them into the
        // range before it is confirmed.
        clearButton.setOnClickAction {
            val pickerView = timePickerView
            pickerView.findCachedView<NumberPicker>(R.id.startTimePicker)!!.value = 0
            pickerView.findCachedView<NumberPicker>(R.id.endTimePicker)!!.value =
                pickerView.findCachedView<NumberPicker>(R.id.endTimePicker)!!.maxValue
            pickerView.saveSelectedTimes()
            onConfirm(timePickerView.collectionTimeInterval)
            dismiss()
        }

        val saveButton = findViewById<TextView>(R.id.saveButton)!!
        saveButton.setOnClickAction {
            // The wheel listeners have already written the user's choice into this range.
            onConfirm(timePickerView.collectionTimeInterval)
            dismiss()
        }

        timePickerView = CollectionTimePickerView(context, collectionTimeInterval)
        findViewById<LinearLayout>(R.id.content)!!.addView(timePickerView)
    }
}
