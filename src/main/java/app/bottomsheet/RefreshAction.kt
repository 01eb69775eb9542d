/*
 * Callback that moves the rating sheet on to its next step.
 */
package app.bottomsheet

internal class RefreshAction(
    private val sheet: RatingBottomSheet,
) : () -> Unit {
    override fun invoke() {
        with(sheet) {
            sheet.advanceStep()
        }
    }
}
