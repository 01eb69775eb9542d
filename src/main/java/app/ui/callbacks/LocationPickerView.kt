/*
 * Drives the location picker's map and bottom sheet. bind, called once by the fragment, wires the
 * sheet, creates the map view and the slider, and asks for the map. Camera queries then reach
 * onCameraQuery, which moves the camera through setupMap and adds the search, list and button
 * listeners only on the first call. Search text goes through onSearchTextChanged to the fragment's
 * view model, and results return through showSearchResults. The radius is kept here in kilometres
 * and shared with the overlay and the camera zoom. viewFragment, the sheet behaviour and
 * mapAdapter are set late and throw if read earlier.
 */
package app.ui.callbacks

import android.Manifest
import android.animation.ValueAnimator
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import app.map.GeoPoint
import app.map.MapQuery
import app.mapapi.MapController
import app.maps.MapViewAdapter
import app.settings.AppSettings2
import com.app.tgtg.R
import com.app.tgtg.activities.locationpicker.refactored.LocationPickerOverlayRefactored
import com.app.tgtg.model.remote.item.LatLngInfo
import app.map.MapBounds
import com.app.tgtg.model.remote.mapService.Locations
import com.app.tgtg.model.remote.mapService.request.LocationRequest
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.slider.Slider
import kotlin.math.roundToInt

/**
 * Root of the location picker screen: the map with a centre marker and radius overlay, and a
 * bottom sheet with the address search, the suggestion list and the distance slider.
 * The fragment hands itself over in [bind]; the map arrives through [MapReadyHandler].
 */
class LocationPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr) {

    lateinit var viewFragment: LocationPickerFragment
    /**
     * No method in this class sets it; setupMap, getBounds and setMarkerOnMap all need the map
     * controller to exist first.
     */
    lateinit var mapAdapter: MapController
    var mapViewAdapter: MapViewAdapter? = null
    lateinit var mapView: View
    lateinit var searchInput: EditText

    /**
     * Guards map work in the fragment: refresh, useCurrentLocation and applyMarkedLocation skip
     * the map while it is false.
     */
    @JvmField var mapReady = false
    /**
     * Makes onCameraQuery add its listeners only on the first query, so repeated queries don't
     * stack text watchers.
     */
    @JvmField var watchersAdded = false
    @JvmField var keyboardVisible = false
    @JvmField var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    @JvmField var locationsAdapter: LocationsAdapter? = null
    /** Id of the invisible circle used to size the camera to the radius; at most one at a time. */
    @JvmField var circleId: String? = null
    /** Search radius in kilometres. */
    @JvmField var radius: Double? = null
    /** First measured Y of the centre marker; 0 while it has not been measured. */
    @JvmField var initialMarkerY = 0f
    /** Set when the sheet's peek height must follow its lowest visible button on the next layout pass. */
    @JvmField var needsBottomSheetUpdate = false

    private val cachedViews = SparseArray<View>()

    /** The sheet's behaviour once [bind] has run. */
    fun getSheetBehavior(): BottomSheetBehavior<View> = bottomSheetBehavior!!

    /** Suggestions of the address search. */
    class LocationsAdapter(context: Context, @JvmField val locations: List<Locations>) :
        ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, locations.map { it.displayName.orEmpty() })

    /**
     * A hit is cached for later calls; a miss returns null and is searched again next time, since
     * null is never stored.
     */
    fun findCachedView(id: Int): View? {
        var view = cachedViews.get(id)
        if (view == null) {
            view = findViewById(id)
            if (view != null) cachedViews.put(id, view)
        }
        return view
    }

    fun findCachedViewById(id: Int): View? = findCachedView(id)

    /** Wires the views; the map is created here and reported to [MapReadyHandler]. */
    fun bind(fragment: LocationPickerFragment, savedInstanceState: Bundle?) {
        viewFragment = fragment
        searchInput = findViewById(R.id.searchField)
        // Reads the fragment's view model, so the fragment must create it before calling bind.
        radius = fragment.viewModel.getSearchRadius()

        val sheet = findViewById<View>(R.id.bottomSheet)
        bottomSheetBehavior = BottomSheetBehavior.from(sheet).also {
            it.addBottomSheetCallback(SheetStateCallback(this))
        }

        val adapter = MapViewAdapter(context)
        mapViewAdapter = adapter
        mapView = adapter.mapView
        // Index 0 puts the map under the other children of mapContainer, so they draw on top of
        // it.
        findViewById<FrameLayout>(R.id.mapContainer).addView(adapter.mapView, 0)
        // onCreate receives the saved state before getMapAsync; the fragment forwards the later
        // lifecycle calls.
        adapter.onCreate(savedInstanceState)
        adapter.getMapAsync(MapReadyHandler(this))

        val slider = findViewById<Slider>(R.id.distanceSlider)
        // Kilometres become the user's unit, rounded and clamped because Slider rejects a value
        // outside its range: with a range of 1 to 30, a rounded 42 becomes 30. The label shows the
        // clamped value, while radius keeps the stored one.
        val displayRadius = AppSettings2.toDisplayDistance(radius ?: 0.0).roundToInt()
            .coerceIn(slider.valueFrom.toInt(), slider.valueTo.toInt())
        slider.value = displayRadius.toFloat()
        (findCachedView(R.id.distanceLabel) as TextView).text = formatDistance(displayRadius)
        slider.addOnChangeListener(DistanceSliderListener(this))

        findViewById<Button>(R.id.btnUseMarkedLocation).setOnClickListener { fragment.applyMarkedLocation() }
        viewTreeObserver.addOnGlobalLayoutListener(KeyboardLayoutListener(this))
    }

    /** Slider value in the user's unit to kilometres; redraws the radius. */
    fun setRadiusFromSlider(value: Int) {
        // Miles become kilometres at 1.609344 per mile, so a slider value of 10 stores 16.09344;
        // in kilometres 10 stays 10.0.
        radius = if (AppSettings2.usesMiles()) value * 1.609344 else value.toDouble()
        overlay().radiusKm = radius ?: 0.0
        overlay().refresh()
        showApplyChanges()
    }

    fun formatDistance(value: Int): String =
        context.getString(R.string.location_picker_distance_toolbar, "$value " + if (AppSettings2.usesMiles()) "mi" else "km")

    /** Moves the camera for the first time, sized so the radius fits. */
    fun setupMap(query: MapQuery) {
        val location = query.location
        if (location != null) {
            // The old circle is removed first, so at most one exists.
            circleId?.let { mapAdapter.removeCircle(it) }
            // Kilometres to metres: a 2 km radius gives a 2000 m transparent circle, used only to
            // get a zoom that fits it; a null radius gives a zero-size circle.
            val id = mapAdapter.addCircle(toLatLng(location), (radius ?: 0.0) * 1000, android.graphics.Color.TRANSPARENT)
            circleId = id
            mapAdapter.moveCamera(query, mapAdapter.getZoomForCircle(id), 0)
        } else {
            // Without a location the camera keeps its current zoom.
            mapAdapter.moveCamera(query, mapAdapter.getCameraZoom(), 0)
        }
        overlay().radiusKm = radius ?: 0.0
        overlay().setMap(mapAdapter)
        mapAdapter.setOnCameraIdleCallback(ViewFragmentRefreshAction(this))
        // On every camera move event the overlay gets the latitude of the current centre.
        mapAdapter.setOnCameraMoveCallback { overlay().updateLatitude(mapAdapter.getCameraTarget().latitude) }
    }

    /** Camera query from [MapReadyHandler]: moves the map, and wires the sheet controls once. */
    fun onCameraQuery(query: MapQuery) {
        setupMap(query)
        // Only the first query gets past here; later queries only move the camera.
        if (watchersAdded) return
        watchersAdded = true
        searchInput.doAfterTextChanged { text -> onSearchTextChanged(text?.toString().orEmpty()) }
        searchInput.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) expandSheet(true) }
        findViewById<ImageView>(R.id.btnHideBottomSheet).setOnClickListener {
            hideKeyboard()
            resetSearchField()
            collapseSearch()
            viewFragment.clearSearchResults()
        }
        (findCachedView(R.id.locationList) as ListView).onItemClickListener = LocationItemClickHandler(this)
        findViewById<Button>(R.id.tvUseCurrentLocationBtn).setOnClickListener {
            val fragment = viewFragment
            // Without the permission it is requested with code 1, which the fragment's
            // onRequestPermissionsResult answers; with network location on, the location is
            // fetched now; otherwise locationService is asked to request location through the
            // activity.
            if (ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
            ) {
                fragment.requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 1)
            } else if (fragment.locationService.isNetworkEnabled()) {
                fragment.useCurrentLocation()
            } else {
                fragment.locationService.requestLocation(fragment.requireActivity())
            }
        }
        // Close behaves like the system back button.
        findViewById<ImageButton>(R.id.ibClose).setOnClickListener { viewFragment.requireActivity().onBackPressed() }
    }

    /** Searches from three characters on; shorter text clears the suggestions. */
    private fun onSearchTextChanged(text: String) {
        val error = findCachedView(R.id.searchFieldError) as TextView
        val progress = findCachedView(R.id.progress) as ProgressBar
        // Two characters or fewer clear everything: ab clears, abc sends a search.
        // resetSearchField ends up here too, because setText fires the watcher.
        if (text.length <= 2) {
            progress.visibility = View.GONE
            error.visibility = View.INVISIBLE
            viewFragment.clearSearchResults()
            return
        }
        // The spinner stays until showSearchResults or the fragment's error observer hides it.
        progress.visibility = View.VISIBLE
        error.visibility = View.INVISIBLE
        viewFragment.searchText = text
        val request = LocationRequest(query = text)
        val lat = AppSettings2.getLastLatitude()
        val lng = AppSettings2.getLastLongitude()
        // A stored 0 in either coordinate counts as no last location, so the search is sent
        // without a location.
        if (lat != 0.0 && lng != 0.0) request.location = LatLngInfo(lat, lng)
        viewFragment.viewModel.searchLocation(request)
    }

    /**
     * Lifts map padding, shadow marker and overlay by the visible sheet height so the marker stays
     * over the centre of the visible map.
     */
    fun applySheetOffset(map: MapController) {
        val behavior = bottomSheetBehavior ?: return
        // Visible sheet height is the peek height minus the top panel: a 400 px peek and a 120 px
        // panel give 280.
        val sheetHeight = behavior.peekHeight - (findCachedView(R.id.topPanel) as RelativeLayout).height
        val shadowParams = (findCachedView(R.id.shadowMarker) as ImageView).layoutParams as ConstraintLayout.LayoutParams
        // ShadowPaddingListener receives each value from 0 to that height over 200 ms, while the
        // overlay moves to the final offset at once.
        val animator = ValueAnimator.ofInt(0, sheetHeight)
        animator.addUpdateListener(ShadowPaddingListener(this, animator, shadowParams))
        animator.duration = 200
        animator.start()
        overlay().setOffset(sheetHeight)
        overlay().setMap(map)
    }

    fun toLatLng(info: LatLngInfo): GeoPoint = GeoPoint(info.latitude, info.longitude)

    /**
     * Looked up on every call, not through cachedViews.
     */
    private fun overlay(): LocationPickerOverlayRefactored = findViewById(R.id.locationOverLayRefactored)

    fun showSearchResults(locations: List<Locations>) {
        // A new adapter per response replaces the list contents; locationsAdapter keeps the latest
        // one so clearSearchResults can empty it.
        val adapter = LocationsAdapter(context, locations)
        locationsAdapter = adapter
        (findCachedView(R.id.locationList) as ListView).adapter = adapter
        (findCachedView(R.id.progress) as ProgressBar).visibility = View.GONE
        val error = findCachedView(R.id.searchFieldError) as TextView
        if (locations.isEmpty()) {
            error.setText(R.string.location_picker_no_search_result_found_for_list)
            error.visibility = View.VISIBLE
        } else {
            error.visibility = View.INVISIBLE
        }
        setSuggestionsVisible(locations.isNotEmpty())
    }

    fun onKeyboardShown() {
        expandSheet(true)
    }

    fun onKeyboardHidden() {
        // An empty field collapses the sheet; typed text leaves it as it is, so the suggestions
        // stay reachable.
        if (searchInput.text.isNullOrEmpty()) collapseSearch()
    }

    fun clearSearchText() {
        viewFragment.searchText = ""
    }

    fun collapseSearch() {
        setSuggestionsVisible(false)
        setSearchActive(false)
        collapseBottomSheet()
    }

    /**
     * With false only the search icon and the distance box change back; the sheet state itself is
     * left as it is.
     */
    fun expandSheet(expand: Boolean) {
        if (expand) {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            setSearchActive(true)
        } else {
            setSearchActive(false)
        }
    }

    /** Hides or shows the suggestion part of the sheet (distance picker shows when it is hidden). */
    fun hideSheet(hide: Boolean) {
        (findCachedView(R.id.distancePickerBox) as LinearLayout).visibility = if (hide) View.GONE else View.VISIBLE
        if (hide) setSuggestionsVisible(true) else setSuggestionsVisible(false)
    }

    fun collapseBottomSheet() {
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Search and distance picking share the sheet: while the search is active the distance box is
     * gone.
     */
    fun setSearchActive(active: Boolean) {
        searchInput.setCompoundDrawablesWithIntrinsicBounds(
            if (active) R.drawable.ic_icons_loc_pick_search_active else R.drawable.ic_icons_loc_pick_search, 0, 0, 0
        )
        (findCachedView(R.id.distancePickerBox) as LinearLayout).visibility = if (active) View.GONE else View.VISIBLE
    }

    fun setSuggestionsVisible(visible: Boolean) {
        (findCachedView(R.id.locationList) as ListView).visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun clearSearchFocus() {
        searchInput.clearFocus()
    }

    fun resetSearchField() {
        // Once the search watcher exists, emptying the text also clears the fragment's results
        // through onSearchTextChanged.
        searchInput.setText("")
        (findCachedView(R.id.searchFieldError) as TextView).visibility = View.INVISIBLE
        (findCachedView(R.id.progress) as ProgressBar).visibility = View.GONE
    }

    fun hideKeyboard() {
        val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(searchInput.windowToken, 0)
    }

    fun showMarkedLocation() {
        findViewById<ImageView>(R.id.marker).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.shadowMarker).visibility = View.VISIBLE
        // Makes the apply button visible but leaves its clickability as it was.
        setApplyButtonVisible(true)
    }

    fun showApplyChanges() {
        setApplyButtonVisible(true)
        setMarkedLocationBtnClickable(true)
    }

    fun setApplyButtonVisible(visible: Boolean) {
        findViewById<Button>(R.id.btnUseMarkedLocation).visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setMarkedLocationBtnClickable(clickable: Boolean) {
        findViewById<Button>(R.id.btnUseMarkedLocation).isClickable = clickable
    }

    /**
     * Once the marker has left its first position: fades the marked-location button in and has
     * the sheet's peek height follow it on the next layout pass. The screen has no tooltip view of
     * its own; the button is the hint.
     */
    fun setupToolTipAndButton() {
        val button = findViewById<Button>(R.id.btnUseMarkedLocation)
        // Layout passes repeat, so the button is set up only while it is still hidden.
        if (button.visibility == View.VISIBLE) return
        // The button starts transparent, becomes visible in showApplyChanges, and then fades to
        // opaque.
        button.alpha = 0f
        showApplyChanges()
        needsBottomSheetUpdate = true
        button.animate().alpha(1f).start()
    }

    fun setTextOnBtnUseMarkedLocation(textRes: Int) {
        findViewById<Button>(R.id.btnUseMarkedLocation).setText(textRes)
    }

    /** The adapter of the search results list (the same one showSearchResults sets). */
    var resultAdapter: LocationsAdapter
        get() = locationsAdapter!!
        set(value) {
            // Setting only replaces the stored reference, not the ListView's adapter as
            // showSearchResults does; reading before any results throws.
            locationsAdapter = value
        }

    /**
     * Same as calling the LocationsAdapter constructor; nothing is attached to the list.
     */
    @Suppress("FunctionName")
    fun LocationAdapter(context: Context, locations: List<Locations>): LocationsAdapter = LocationsAdapter(context, locations)

    /** Shows or hides the "no results" hint under the search field. */
    fun setEmptyStateVisible(visible: Boolean) {
        (findCachedView(R.id.searchFieldError) as TextView).visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun setListVisible(visible: Boolean) {
        setSuggestionsVisible(visible)
    }

    fun setHintForList(textRes: Int) {
        (findCachedView(R.id.searchFieldError) as TextView).setText(textRes)
    }

    val isMapReady: Boolean
        get() = mapReady

    /** The part of the map on screen. */
    fun getBounds(): MapBounds = mapAdapter.getVisibleRegionBounds()

    /** Draws a green pin for each store location. */
    fun setMarkerOnMap(stores: List<LatLngInfo>) {
        // Unlike the fragment's showStores it keeps no pending list, so it must run only once
        // mapAdapter is set; a missing icon draws nothing.
        val icon = ContextCompat.getDrawable(context, R.drawable.ic_map_marker_green) ?: return
        stores.forEach { mapAdapter.addMarker(it, icon) }
    }
}
