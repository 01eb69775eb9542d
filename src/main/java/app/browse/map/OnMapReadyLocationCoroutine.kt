/*
 * Stores a freshly fetched item location in lastPosition and copies its coordinates into a new
 * start location, using 0.0 when null. It then moves the camera to lastPosition.
 */
package app.browse.map

suspend fun BrowseMapFragment.onMapReadyLocationCoroutine(): Unit {
    lastPosition = fetchItemLocation()
    (
            createStartLocation()
                .also {
                    it.latitude = lastPosition?.latitude ?: 0.0
                    it.longitude = lastPosition?.longitude ?: 0.0
                }
            ).run { moveCameraTo(lastPosition, false) }
}
