/*
 * Callable action that clears the items held by the browse map fragment's cluster manager adapter.
 */
package app.browse.map

class ClearClustersAction(private val browser: BrowseMapFragment) : () -> Unit {

    override fun invoke() {
        browser.clusterManagerAdapter.clearItems()
    }
}
