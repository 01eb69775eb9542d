/*
 * Updates the browse root's padding on each frame of an int animation, keeping the top at a fixed
 * inset.
 */
package browse

import android.animation.ValueAnimator
import app.browse.BrowseFragment

/**
 * Keeps the browse screen clear of the system bars while its bottom padding animates: each frame
 * sets the animated value as the root's bottom padding and [topInset] as its top padding.
 */
class BrowseAnimationListener(
    private val fragment: BrowseFragment,
    private val topInset: Int,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val root = fragment.binding.root
        // The animated value is cast to Int, so the animator must produce ints, as
        // ValueAnimator.ofInt does; left and right padding are kept.
        root.setPadding(root.paddingLeft, topInset, root.paddingRight, animation.animatedValue as Int)
    }
}
