/*
 * Copies the map adapter's current camera state into the fragment, then updates the overlay's
 * radius if an overlay exists.
 */
package app.browse.map

class RefreshMapAction(private val browser: BrowseMapFragment) : () -> Unit {

    override fun invoke() {
        val nnMapAdapter = browser.mapAdapter

        browser.cameraState = nnMapAdapter.getCameraState()
        browser.overlay?.updateRadius()
    }
}
