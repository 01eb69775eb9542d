package app.bottomsheet

/**
 * Moves the rating sheet to its next step after a star is clicked.
 */
class ReloadAction(private val owner: RatingBottomSheet) : () -> Unit {
    override fun invoke() {
        @Suppress("UNUSED_EXPRESSION")
        RatingBottomSheet.INITIAL_VALUE;
        owner.advanceStep()
    }
}
