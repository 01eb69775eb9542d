/*
 * Once the picker view has been laid out, sets the selection dividers of both number pickers to
 * the height of the stroke view, so the pickers' lines line up with the drawn band.
 */
package filter.ui

import android.os.Build
import android.view.View
import android.view.ViewTreeObserver
import android.widget.NumberPicker
import com.app.tgtg.R

class DividerLayoutListener(
    private val view: View,
    private val pickerView: CollectionTimePickerView
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removed first so it runs only once; the stroke's height is known only after layout.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)

        // Match the pickers' selection divider to the stroke view's height (API 29+)
        val height = pickerView.findCachedView<View>(R.id.stroke)!!.height
        // A zero height means the view is not yet measured, so the dividers are left as they are.
        if (Build.VERSION.SDK_INT > 28 && height > 0
            && pickerView.findCachedView<NumberPicker>(R.id.startTimePicker) != null
            && pickerView.findCachedView<NumberPicker>(R.id.endTimePicker) != null
        ) {
            pickerView.findCachedView<NumberPicker>(R.id.startTimePicker)!!
                .setSelectionDividerHeight(height)
            pickerView.findCachedView<NumberPicker>(R.id.endTimePicker)!!
                .setSelectionDividerHeight(height)
        }
    }
}
