package app.bottomsheet

import android.view.View

/**
 * Star click handler that hands the next-step action to the shared handler.
 */
class RatingStarClick(private val owner: RatingBottomSheet) : (View) -> Unit {
    override fun invoke(view: View) {
        handleStarClick(owner, view, ReloadAction(owner))
    }
}
