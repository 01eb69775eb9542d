package app.bottomsheet

/**
 * Closes the debug popup; it must already have been shown.
 */
class DismissPopupAction(private val popup: DebugPopUpWindow) : () -> Unit {
    override fun invoke() {
        popup.popupWindow!!.dismiss()
    }
}
