package app.bottomsheet

/**
 * Shows the content-related reasons, tagged "content".
 */
class ShowContentAction(private val owner: RatingBottomSheet) : () -> Unit {
    override fun invoke() {
        owner.showReasons(owner.contentReasons, "content")
    }
}
