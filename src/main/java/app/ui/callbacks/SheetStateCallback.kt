/*
 * On either of the two state codes tested, this bottom sheet callback calls expandSheet(false) and
 * hideSheet(false) on the picker view. Slide progress is ignored.
 */
package app.ui.callbacks

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class SheetStateCallback(private val view: LocationPickerView) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(sheet: View, newState: Int) {
        if (newState == 4 || newState == 6) {
            view.expandSheet(false)
            view.hideSheet(false)
        }
    }

    override fun onSlide(sheet: View, slideOffset: Float) {
        // intentionally empty
    }
}
