/*
 * Adapts the submit tap to a Kotlin function value; both the clicked view and the stored button
 * are ignored.
 */
package app.discover3

import android.view.View

/** Submit on the discover rating card: the chosen star rating is sent. */
class RatingSubmitAction(private val button: View, private val holder: DiscoverCardHolder) : (View) -> Unit {
    override fun invoke(view: View) {
        holder.submitRating()
    }
}
