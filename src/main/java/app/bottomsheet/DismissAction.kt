/*
 * Click callback that dismisses the rating bottom sheet it holds.
 */
package app.bottomsheet

import android.view.View

internal class DismissAction(private val sheet: RatingBottomSheet) : (View) -> Unit {
    override fun invoke(it: View) {
        sheet.dismiss()
    }
}
