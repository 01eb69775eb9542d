/*
 * Keeps the checkout bottom sheet open: as soon as the user starts dragging it, the callback sets
 * the fragment's sheet behavior back to expanded.
 */
package app.checkout

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class BottomSheetStateListener(
        val fragment: EmbeddedCheckoutFragment
) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
            // The ?. call does nothing when the fragment's bottomSheetBehavior is null.
            fragment.bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        /* Not required */
    }
}
