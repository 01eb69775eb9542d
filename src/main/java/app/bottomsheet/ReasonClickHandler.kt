/*
 * Passes each click to the sheet's star handler with a new PositiveButtonInit that shares one
 * initialized flag, so the wiring happens once.
 */
package app.bottomsheet

import android.view.View
import kotlin.jvm.internal.Ref

internal class ReasonClickHandler(
    private val sheet: RatingBottomSheet,
    private val initialized: Ref.BooleanRef,
) : (View) -> Unit {
    override fun invoke(it: View) {
        sheet.handleStarClick(it, PositiveButtonInit(initialized, sheet))
    }
}
