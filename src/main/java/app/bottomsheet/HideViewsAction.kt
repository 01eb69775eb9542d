/*
 * Callback that runs the showViews extension over the held views.
 */
package app.bottomsheet

import android.view.View
import app.auth2.showViews

internal class HideViewsAction(private val views: List<View>) : () -> Unit {
    override fun invoke() {
        views.showViews()
    }
}
