/*
 * Resizes an OrderStatusView's status card to each animated Int height at full width, reassigning
 * the same LayoutParams so that the change is laid out. The animator must produce Int values, or
 * the cast fails.
 */
package app.order.card

import android.animation.ValueAnimator
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import com.app.tgtg.R

class LayoutAnimatorUpdater(
    private val layoutParams: LinearLayout.LayoutParams,
    private val view: OrderStatusView
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        layoutParams.height = animation.animatedValue as Int
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
        (view.findCachedView(R.id.statusCard) as CardView).layoutParams = layoutParams
    }
}
