package app.checkout

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class BottomSheetStateListener(
        val fragment: EmbeddedCheckoutFragment
) : BottomSheetBehavior.c_2() {
    /**
     * Any drag snaps the sheet back to expanded, so the user cannot drag it collapsed or hidden.
     */
    override fun c(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
            fragment.bottomSheetBehavior?.H(BottomSheetBehavior.STATE_EXPANDED)
        }
    }

    override fun b(bottomSheet: View) {
        /* Not required */
    }
}
