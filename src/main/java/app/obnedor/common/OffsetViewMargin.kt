/*
 * Moves views clear of the system bars by changing their margins, using the insets that
 * InsetsSource emits.
 */
package app.obnedor.common

import android.view.View
import android.view.ViewGroup

/** The edge of a view that a window inset pushes on. */
enum class GravityEnum { TOP, BOTTOM }

/**
 * Keeps [view] clear of the window inset on its [type] edge through the view's margin. With
 * [useGeneric] the margin is set to the whole inset, so repeated emissions never stack; otherwise
 * only the change since the previous insets is added to the current margin. A view whose parent
 * gives it no margins is left as it is.
 */
fun BaseActivity.MarginInsets.updateMarginForOffsetView(view: View, type: GravityEnum, useGeneric: Boolean) {
    val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
    when (type) {
        GravityEnum.TOP ->
            params.topMargin = if (useGeneric) topInset else params.topMargin + topOffset
        GravityEnum.BOTTOM ->
            params.bottomMargin = if (useGeneric) bottomInset else params.bottomMargin + bottomOffset
    }
    // Setting the params back makes the view lay itself out again with the new margin.
    view.layoutParams = params
}
