package app.map

import com.app.tgtg.model.remote.item.LatLngInfo

/** A rectangle on the map given by its south-west and north-east corners. */
data class MapBounds(
    val southwest: LatLngInfo = LatLngInfo(),
    val northeast: LatLngInfo = LatLngInfo()
)
