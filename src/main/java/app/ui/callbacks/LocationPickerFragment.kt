/*
 * Runs the location picker screen: it inflates LocationPickerView, hands itself to the view in
 * onViewCreated, and then reacts to the view model's LiveData. Search results go from the view
 * model to the view's suggestion list. Store locations wait in pendingStores until the map is
 * ready. Errors stop the spinner. The view calls back here to fetch the device location, clear a
 * search and apply the marked location. Every method that touches the view first checks view,
 * which is null before onCreateView and after onDestroyView.
 */
package app.ui.callbacks

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.auth2.MainNavigator
import app.database.LocationService
import app.map.MapQuery
import app.settings.AppSettings2
import com.app.tgtg.R
import com.app.tgtg.activities.locationpicker.refactored.LocationPickerViewModel
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.model.remote.item.LatLngInfo
import kotlinx.coroutines.launch

/**
 * Location picker screen: search an address or move the map, choose the radius and apply.
 * The chosen location and radius are saved for the user and the activity finishes with RESULT_OK
 * (requested with code 1212); during onboarding (IS_ONBOARDING) the main screen opens next.
 */
class LocationPickerFragment : HiltInjectedFragment() {

    /** The root view, set in onCreateView. */
    @JvmField var view: LocationPickerView? = null
    /** The root view once created (onCreateView). */
    val locationView: LocationPickerView
        get() = view!!
    /**
     * Same object as locationView; both throw when read before onCreateView or after
     * onDestroyView.
     */
    val mapView: LocationPickerView
        get() = view!!
    /** The store locations last received, drawn by setMarkerOnMap once the map is ready. */
    @JvmField var locations: List<LatLngInfo>? = null

    /** Removes the store pins (and anything else drawn) from the map. */
    fun clearMarkers() {
        view?.mapAdapter?.clear()
    }
    lateinit var viewModel: LocationPickerViewModel
    lateinit var locationService: LocationService
    @JvmField var providerFactory: Any? = null

    /** True once the user has applied or moved to a location in this screen. */
    @JvmField var initialized = false
    /**
     * Read when applying: together with usedGps it picks the saved label and tracking flags, and
     * in refresh it picks the button text.
     */
    @JvmField var locationSelected = false
    /**
     * Last search text of three or more characters, set by the view and emptied by
     * clearSearchResults.
     */
    @JvmField var searchText: String = ""
    @JvmField var noResultsShown = false
    /** True when the location came from the device (GPS) rather than the map or the search. */
    private var usedGps = false
    /** Store locations not yet drawn because the map was not ready. */
    private var pendingStores: List<LatLngInfo>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout's root must be a LocationPickerView or the cast fails.
        val root = inflater.inflate(R.layout.location_picker_fragment, container, false) as LocationPickerView
        view = root
        return root
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        // The view model must exist before bind, because bind reads the search radius from it.
        viewModel = ViewModelProvider(this)[LocationPickerViewModel::class.java]
        val pickerView = root as LocationPickerView
        pickerView.bind(this, savedInstanceState)

        // A response without a location list counts as empty, so the view shows the no-results
        // hint and noResultsShown becomes true.
        viewModel.searchResults.observe(viewLifecycleOwner) { response ->
            val locations = response.locations.orEmpty()
            noResultsShown = locations.isEmpty()
            viewModel.searchCount++
            pickerView.showSearchResults(locations)
        }
        // Stores are kept in pendingStores first, so a batch that arrives before the map is ready
        // is drawn by refresh later.
        viewModel.locations.observe(viewLifecycleOwner) { stores ->
            pendingStores = stores
            if (pickerView.mapReady) showStores(stores)
        }
        viewModel.error.observe(viewLifecycleOwner) {
            // On error the spinner stops and a toast shows; the suggestion list keeps what it
            // showed before.
            pickerView.findCachedView(R.id.progress)?.visibility = View.GONE
            Toast.makeText(requireContext(), R.string.location_picker_no_search_result_found_for_list, Toast.LENGTH_SHORT).show()
        }
        // Launched in viewModelScope, so the store fetch is tied to the view model rather than to
        // this view's life.
        viewModel.viewModelScope.launch { GetAllStoresCoroutine(viewModel).invoke(this) }
    }

    /** Draws a pin for each store location. */
    fun showStores(stores: List<LatLngInfo>) {
        val pickerView = view ?: return
        // Cleared before drawing so a later refresh does not draw the same batch again, even when
        // the icon fails to load.
        pendingStores = null
        val icon = androidx.core.content.ContextCompat.getDrawable(requireContext(), R.drawable.ic_map_marker_green) ?: return
        stores.forEach { pickerView.mapAdapter.addMarker(it, icon) }
    }

    /** Runs when the camera stops: the marked location can be applied. */
    fun refresh() {
        val pickerView = view ?: return
        if (!pickerView.mapReady) return
        pendingStores?.let { showStores(it) }
        pickerView.showMarkedLocation()
        // With locationSelected the button shows the user-selected text, otherwise the
        // apply-changes text; either way it becomes clickable below.
        if (locationSelected) {
            pickerView.setTextOnBtnUseMarkedLocation(R.string.location_picker_user_selected_location)
        } else {
            pickerView.setTextOnBtnUseMarkedLocation(R.string.location_apply_changes_button)
        }
        pickerView.setMarkedLocationBtnClickable(true)
    }

    /** Fetches the device location and moves the map there. */
    fun useCurrentLocation() {
        lifecycleScope.launch {
            val location = try {
                locationService.getCurrentLocation()
            } catch (e: Exception) {
                null
            }
            // The view is read after the suspending call, because the fragment's view may have
            // been destroyed while waiting.
            val pickerView = view ?: return@launch
            // A failed fetch, a null result and an exact 0,0 all count as no location: a toast
            // shows and nothing else changes.
            if (location == null || (location.latitude == 0.0 && location.longitude == 0.0)) {
                Toast.makeText(requireContext(), R.string.location_picker_no_search_result_found_for_list, Toast.LENGTH_SHORT).show()
                return@launch
            }
            // With usedGps set and locationSelected cleared, a later applyMarkedLocation saves the
            // label Your location.
            usedGps = true
            locationSelected = false
            // Without a ready map the camera is not moved; only the marker and the button are
            // shown.
            if (pickerView.mapReady) pickerView.setupMap(MapQuery(location = location))
            pickerView.showMarkedLocation()
            pickerView.setTextOnBtnUseMarkedLocation(R.string.location_picker_your_location)
        }
    }

    /** Saves the map centre and the radius, then closes the screen with RESULT_OK (onboarding: on to the main screen). */
    fun applyMarkedLocation() {
        val pickerView = view ?: return
        if (!pickerView.mapReady) return
        // The applied point is the camera centre, not the device fix, so a map dragged after
        // useCurrentLocation applies the dragged point.
        val target = pickerView.mapAdapter.getCameraTarget()
        viewModel.selectLocation(LatLngInfo(target.latitude, target.longitude))
        AppSettings2.setRadius(pickerView.radius ?: viewModel.getSearchRadius())
        // Example: usedGps true and locationSelected false saves Your location; usedGps false, or
        // both true, saves Selected location.
        AppSettings2.setLocation(if (usedGps && !locationSelected) "Your location" else "Selected location")
        viewModel.pickCount++
        viewModel.trackLocationPicked(usedGps && !locationSelected, locationSelected)
        initialized = true
        hideKeyboard()
        val activity = requireActivity()
        // The result is set before finish so the caller receives RESULT_OK with refresh set to
        // true.
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("refresh", true))
        // During onboarding the main screen opens on Discover (app/authflow/PostLoginNavigator.kt).
        if (activity.intent.getBooleanExtra("IS_ONBOARDING", false)) {
            startActivity(Intent(activity, MainActivity::class.java).putExtra("ACTION", MainNavigator.LaunchAction.FORCE_SHOW_DISCOVER))
        }
        activity.finish()
    }

    fun hideKeyboard() {
        view?.hideKeyboard()
    }

    fun clearSearchResults() {
        searchText = ""
        noResultsShown = false
        view?.locationsAdapter?.clear()
        view?.setSuggestionsVisible(false)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 1 is the one LocationPickerView uses for the fine location request; only
        // one permission is asked, so only the first grant is checked.
        if (requestCode == 1 && grantResults.isNotEmpty() && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            useCurrentLocation()
        }
    }

    override fun onStart() {
        super.onStart()
        view?.mapViewAdapter?.onStart()
    }

    override fun onResume() {
        super.onResume()
        view?.mapViewAdapter?.onResume()
    }

    override fun onPause() {
        // The map is paused and stopped before the fragment's own super call, and started and
        // resumed after it.
        view?.mapViewAdapter?.onPause()
        super.onPause()
    }

    override fun onStop() {
        view?.mapViewAdapter?.onStop()
        super.onStop()
    }

    override fun onDestroyView() {
        // The map is destroyed and view dropped before super; from then on every view guard turns
        // late callbacks into no-ops.
        view?.mapViewAdapter?.onDestroy()
        view = null
        super.onDestroyView()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        view?.mapViewAdapter?.onLowMemory()
    }
}
