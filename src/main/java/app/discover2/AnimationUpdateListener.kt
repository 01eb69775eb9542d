/*
 * Each animation frame is applied to one of three targets: the discover list's top padding, a
 * card's height, or an image's scale. The first two need an Int animated value and the image needs
 * a Float.
 */
package app.discover2

import android.animation.ValueAnimator
import android.widget.ImageView
import androidx.cardview.widget.CardView
import app.order.card.CardFragment
import com.app.tgtg.R

class AnimationUpdateListener(val target: Any, val type: Int) : ValueAnimator.AnimatorUpdateListener {

	// type selects what target is: 0 = DiscoverFragment, 1 = CardFragment, otherwise an ImageView
	override fun onAnimationUpdate(animator: ValueAnimator) {
		when (type) {
			0 -> {
				val fragment = target as DiscoverFragment
				// Needs the fragment's binding to be non-null on every frame.
				val p = fragment.binding!!.bucketListRecyclerView
				val animatedValue = animator.animatedValue as Int
				// Only the top padding animates; the bottom padding is taken from pendingScrollY,
				// which TopMarginConsumer sets.
				p.setPadding(
					fragment.binding!!.bucketListRecyclerView.paddingLeft,
					animatedValue,
					fragment.binding!!.bucketListRecyclerView.paddingRight,
					fragment.pendingScrollY
				)
				// Scrolls back to the top on each frame so the first row stays in view as the top
				// padding changes.
				fragment.binding!!.bucketListRecyclerView.scrollToPosition(0)
			}

			1 -> {
				val fragment = target as CardFragment
				fragment.findCachedView<CardView>(R.id.cardView).layoutParams.height =
					animator.animatedValue as Int
				// Changing layoutParams alone does not re-measure the card, so requestLayout is
				// needed for the new height to show.
				fragment.findCachedView<CardView>(R.id.cardView).requestLayout()
			}

			else -> {
				val imageView = target as ImageView
				// The same value goes to both axes, so the image scales evenly.
				imageView.scaleX = animator.animatedValue as Float
				imageView.scaleY = animator.animatedValue as Float
			}
		}
	}
}
