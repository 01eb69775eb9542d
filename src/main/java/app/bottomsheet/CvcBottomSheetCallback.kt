package app.bottomsheet

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Turns a hidden state into a cancel of the owning dialog.
 */
class CvcBottomSheetCallback(val sheet: CvcBottomSheet) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if(newState == BottomSheetBehavior.STATE_HIDDEN) {
            sheet.cancel()
        }
    }

    override fun onSlide(sheet: View, slideOffset: Float) {}
}
