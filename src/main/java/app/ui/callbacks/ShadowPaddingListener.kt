/*
 * Each animation frame applies the animator's Int value as bottom space to three views of the
 * location picker, the map's padding, the shadow marker's margin and the overlay's padding, so
 * they move together.
 */
package app.ui.callbacks

import android.animation.ValueAnimator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.app.tgtg.R.id as ViewIds
import com.app.tgtg.activities.locationpicker.refactored.LocationPickerOverlayRefactored

class ShadowPaddingListener(
    private val owner: LocationPickerView,
    private val animator: ValueAnimator,
    private val shadowParams: ConstraintLayout.LayoutParams,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animator.animatedValue as Int
        val mapView = owner.mapView
        mapView.setPadding(0, 0, 0, value)
        shadowParams.setMargins(0, 0, 0, value)
        (owner.findViewById<ImageView>(ViewIds.shadowMarker))
            .layoutParams = shadowParams

        owner
            .findViewById<LocationPickerOverlayRefactored>(ViewIds.locationOverLayRefactored)
            .setPadding(0, 0, 0, value)
    }
}
