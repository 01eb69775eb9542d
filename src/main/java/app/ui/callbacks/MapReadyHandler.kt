/*
 * Runs once the map controller is available. It stores and styles the map, then moves the camera
 * to a starting point chosen from the saved location settings. In current-location mode it also
 * fetches a fresh fix in the background. It then sets the markers and the apply button from the
 * view model's coordinates and the fragment's state, marks the map ready, and applies the sheet
 * offset later. Every camera move goes through one consumer that forwards each query to
 * onCameraQuery.
 */
package app.ui.callbacks

import locationpicker.LocationManager2
import android.content.Context
import android.view.View
import android.widget.ImageView
import app.core.Consumer
import app.map.MapBounds
import app.map.GeoPoint
import app.mapapi.MapController
import app.map.MapQuery
import app.settings.AppSettings2
import com.app.tgtg.R
import com.app.tgtg.activities.locationpicker.refactored.LocationPickerViewModel
import com.app.tgtg.model.remote.item.LatLngInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MapReadyHandler(private val view: LocationPickerView) : Function1<MapController, Unit> {

    override fun invoke(map: MapController) {
        view.mapAdapter = map
        val context: Context = view.context
        view.mapAdapter.applyMapStyle(context)
        val fragment: LocationPickerFragment = view.viewFragment
        val viewModel: LocationPickerViewModel = fragment.viewModel
        val animator: Consumer<MapQuery> = object : Consumer<MapQuery> {
            override fun accept(value: MapQuery) = view.onCameraQuery(value)
        }
        val locationType: String = AppSettings2.locationType()
        // Modes are matched case-sensitively, and any mode other than the two named strings falls
        // through to the coordinates-or-bounds choice.
        if (!locationType.equals("Your location")) {
            // A selected location is used as saved, without the zero-coordinate check the other
            // branches make.
            if (locationType.equals("Selected location")) {
                animator.accept(
                    MapQuery(
                        location = LatLngInfo(
                            AppSettings2.latitude(),
                            AppSettings2.longitude()
                        )
                    )
                )
            } else if (AppSettings2.latitude() != 0.0 && AppSettings2.longitude() != 0.0) {
                val location: LatLngInfo = LatLngInfo(
                    AppSettings2.latitude(),
                    AppSettings2.longitude()
                )
                animator.accept(MapQuery(location = location))
            } else {
                // A coordinate of exactly 0.0 on either axis counts as unset. For example,
                // latitude 51.5 with longitude 0.0 still fits the camera to the view model's
                // bounds, limited by pickCount.
                val bounds: MapBounds = viewModel.getMapBounds()
                val pickCount: Int = viewModel.pickCount
                val searchCount: Int = viewModel.searchCount
                // limit comes from pickCount and height from searchCount.
                val query: MapQuery = MapQuery(bounds = bounds, limit = pickCount, height = searchCount)
                animator.accept(query)
            }
        } else {
            // Current-location mode first shows the saved coordinates or the bounds, then may
            // refine the position with a live fix below.
            if (AppSettings2.latitude() != 0.0 && AppSettings2.longitude() != 0.0) {
                val location: LatLngInfo = LatLngInfo(
                    AppSettings2.latitude(),
                    AppSettings2.longitude()
                )
                animator.accept(MapQuery(location = location))
            } else {
                val bounds: MapBounds = viewModel.getMapBounds()
                val pickCount: Int = viewModel.pickCount
                val searchCount: Int = viewModel.searchCount
                val query: MapQuery = MapQuery(bounds = bounds, limit = pickCount, height = searchCount)
                animator.accept(query)
            }
                        val locationConsumer = LocationUpdateConsumer(viewModel, animator)
            val locationManager: LocationManager2 = viewModel.locationManager.getHelper()
            // When location is unavailable, no request is made and the camera stays where it was
            // placed above.
            if (locationManager.isLocationAvailable()) {
                // Fetch a fresh fix in the background and hand it to the consumer on the main thread
                CoroutineScope(Dispatchers.IO).launch {
                    // A thrown request is treated the same as a missing fix.
                    val location: GeoPoint? = try {
                        locationManager.getCurrentLocationAsync(true)
                    } catch (e: Throwable) {
                        null
                    }
                    if (location != null) {
                        // The fix is handed to the consumer on the main thread.
                        withContext(Dispatchers.Main) {
                            locationConsumer.accept(LatLngInfo(location.latitude, location.longitude))
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            // no fallback runnable is given for this request
                        }
                    }
                }
            }
        }
        val rootView: LocationPickerView = view
        // Without valid coordinates, both the marker and its shadow are made invisible.
        if (!viewModel.hasValidCoordinates()) {
            val marker: ImageView = rootView.findViewById<ImageView>(
                R.id.marker
            )
            marker.visibility = View.INVISIBLE
            val shadowMarker: ImageView = rootView.findViewById<ImageView>(
                R.id.shadowMarker
            )
            shadowMarker.visibility = View.INVISIBLE
        }
        // The apply button is shown only when the fragment is not initialized and the coordinates
        // are valid, and it then gets the apply-changes label.
        if (fragment.initialized || !viewModel.hasValidCoordinates()) {
            rootView.setApplyButtonVisible(false)
        } else {
            rootView.showApplyChanges()
            rootView.setTextOnBtnUseMarkedLocation(R.string.location_apply_changes_button)
        }
        view.mapReady = true
        // The sheet offset is posted to run 500 ms later instead of immediately.
        view.postDelayed({ view.applySheetOffset(map) }, 500L)
    }
}
