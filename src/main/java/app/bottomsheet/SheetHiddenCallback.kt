/*
 * Lets a swipe that fully hides an InstagramShareSheet count as a cancel, so the sheet's cancel
 * listener runs.
 */
package app.bottomsheet

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class SheetHiddenCallback(val sheet: InstagramShareSheet) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // No action needed during slide
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // All other states, including dragging and settling, are ignored.
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            sheet.cancel()
        }
    }
}
