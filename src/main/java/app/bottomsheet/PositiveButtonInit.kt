/*
 * Wires the positive button to ShowContentAction only once; the shared flag makes every later
 * call, from any instance holding the same ref, return early.
 */
package app.bottomsheet

import app.utils.ViewBindings
import kotlin.jvm.internal.Ref

internal class PositiveButtonInit(
    private val initialized: Ref.BooleanRef,
    private val sheet: RatingBottomSheet,
) : () -> Unit {
    override fun invoke() {
        if (initialized.element) return

        initialized.element = true
        ViewBindings.setOnSingleClickListener(sheet.binding.btnPositive, ShowContentAction(sheet))
    }
}
