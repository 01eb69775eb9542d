/*
 * Function object that returns the browse map fragment's current camera state.
 */
package app.browse.map

class CameraStateGetter(private val browser: BrowseMapFragment) : () -> Any? {

    override fun invoke(): Any? {
        return browser.cameraState
    }
}
