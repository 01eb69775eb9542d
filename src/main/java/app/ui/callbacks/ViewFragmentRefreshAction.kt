/*
 * A () -> Unit wrapper so the refresh can be passed as a callback.
 */
package app.ui.callbacks

/**
 * Refreshes the view fragment.
 */
class ViewFragmentRefreshAction(private val owner: LocationPickerView) : () -> Unit {
    override fun invoke() {
        owner.viewFragment.refresh()
    }
}
