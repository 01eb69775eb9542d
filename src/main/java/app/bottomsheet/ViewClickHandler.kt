/*
 * Passes each clicked view, with a new RefreshAction for the host, to
 * RatingBottomSheet.handleStarClick.
 */
package app.bottomsheet

import android.view.View

class ViewClickHandler(
    val host: RatingBottomSheet,
) : Function1<View, Unit> {

    override fun invoke(view: View) {
        RatingBottomSheet.handleStarClick(host, view, RefreshAction(host))
    }
}
