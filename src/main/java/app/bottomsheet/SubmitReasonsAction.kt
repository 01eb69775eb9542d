/*
 * On tap, saves the positive reasons only when some were chosen, then always advances the sheet
 * one step.
 */
package app.bottomsheet

import android.view.View

internal class SubmitReasonsAction(private val sheet: RatingBottomSheet) : (View) -> Unit {
    override fun invoke(it: View) {
        if (sheet.positiveFeedback.isNotEmpty()) {
            sheet.orderRating.setPositiveReasons(sheet.positiveFeedback)
        }

        sheet.advanceStep()
    }
}
