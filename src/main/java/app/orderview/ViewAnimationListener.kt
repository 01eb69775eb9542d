/*
 * Applies each animation frame's Int value as a height. Kind 0 sets the OrderActivity bottom
 * sheet's peek height, and any other kind resizes the CardFragment's cardView.
 */
package app.orderview

import android.animation.ValueAnimator
import androidx.cardview.widget.CardView
import app.order.card.CardFragment
import com.app.tgtg.R
import com.app.tgtg.activities.orderview.OrderActivity

class ViewAnimationListener(val target: Any, val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when(kind) {
            0 -> (target as OrderActivity).apply {
                bottomSheet.peekHeight = animation.animatedValue as Int
            }
            else -> (target as CardFragment).apply {
                // requireView throws if the fragment's view is gone. Setting layoutParams.height
                // alone does not re-measure, hence requestLayout.
                requireView().findViewById<CardView>(R.id.cardView).layoutParams.height = (animation.animatedValue as Int)
                requireView().findViewById<CardView>(R.id.cardView).requestLayout()
            }
        }
    }

}
