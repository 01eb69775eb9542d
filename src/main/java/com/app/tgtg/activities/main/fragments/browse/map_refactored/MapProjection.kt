package com.app.tgtg.activities.main.fragments.browse.map_refactored

import app.mapapi.MapController

/**
 * Makes fromScreenLocation use the camera as it is now. The Google Maps controller
 * (app.maps.MapAdapter) reads the map's projection afresh on every conversion, so there is
 * nothing held to renew.
 */
fun MapController.refreshProjection() {
}
