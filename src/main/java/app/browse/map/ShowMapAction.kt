package app.browse.map

/**
 * Action that sets scrollSelected and shows the fragment's item list.
 */
class ShowMapAction(private val browser: BrowseMapFragment) : () -> Unit {

    override fun invoke() {
        browser.scrollSelected = true
        browser.showItemList()
    }
}
