/*
 * Shows browse items on a map as clustered markers, with a horizontal card list whose pages group
 * the items found at one position. The map arrives asynchronously. Its callback in
 * onActivityCreated builds the clusterer, registers the view-model observers and moves the camera
 * to the last or freshly fetched position. reloadMap and onResume re-read the radius and location
 * and ask fetchMapItems for page 1, whose search results come back through clusterState into both
 * the clusterer and the cards. A settled card scroll selects the matching marker and moves the
 * camera, while a camera move the user starts switches the shared isVisible flag to map mode,
 * which hides the radius overlay. Error events replace the location layout with a message and
 * action, and the top-level extensions below name the views and forward map, popup and animator
 * calls.
 */
package app.browse.map

import android.Manifest
import android.animation.Animator
import android.content.Context
import android.widget.TextView
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import app.browse.BrowseFragment
import app.browse3.ItemListAdapter
import app.model.filter.ScreenEvent
import app.observers.ObserverDispatcher
import app.map.cluster.ClusterManagerAdapter
import app.map.render.AnimatedClusterRenderer
import app.map.render.ClusterRendererFactory
import com.app.tgtg.R
import com.app.tgtg.activities.locationpicker.refactored.LocationPickerActivityNew
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.main.fragments.browse.map_refactored.BrowseMapOverlayRefactored
import com.app.tgtg.activities.main.fragments.browse.viewmodel.BrowseViewModel
import com.app.tgtg.model.remote.item.LatLngInfo
import com.app.tgtg.model.remote.item.response.Item
import app.database.LocationService
import app.database.SearchFilterManager
import app.database.UserSession
import decoration.ItemSpacingDecoration
import app.bottomsheet.ConfirmPopupBuilder
import app.bottomsheet.LoadingPopup
import app.event.Event
import app.lifecycle.FunctionObserver
import extensions.isNotNullOrEmpty
import app.challenge.ChallengeUtils.Companion.milesToKilometers
import extensions.setOnClickAction
import app.maps.MapAdapter
import app.maps.MapViewAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.map.MapBounds
import app.map.MapQuery
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.map.GeoPoint
import app.mapapi.MapController
import app.mapapi.MapViewController
import app.settings.AppSettings2
import app.auth2.AnimatorCallbacks
import app.auth2.dpToPx
import app.auth2.isNetworkConnected
import app.auth2.logThrowable
import kotlin.coroutines.CoroutineContext

/**
 * Acts as its own coroutine scope: each launch here runs on the main dispatcher as a child of
 * mainJob.
 */
class BrowseMapFragment : Fragment(), CoroutineScope {

    companion object {
        /**
         * Index of the first element, used both for the first item of a list and for the first
         * item of a card group.
         */
        const val DEFAULT_INDEX = 0
    }

    /**
     * Scoped to the activity, so isVisible, currentPage and the other flags are shared with any
     * other fragment of the same activity that asks for this view model.
     */
    val viewModel: BrowseViewModel by activityViewModels { BrowseViewModel.Factory(requireContext()) }
    lateinit var adapter: ItemListAdapter
    /**
     * isVisible true means map mode: the overlay is then hidden, and false shows it again, because
     * handleMapMode passes the negation.
     */
    val mapModeObserver = Observer<Boolean> {
        handleMapMode(it)
    }

    /**
     * Null until onCreateView finds the overlay in the layout; every use goes through ?. so calls
     * made earlier do nothing.
     */
    var overlay: BrowseMapOverlayRefactored? = null
    @JvmField
    var lastPosition: GeoPoint? = null
    /**
     * Null means not resolved yet; fetchMapItems, drawSearchMarker and moveCameraTo fill it from
     * defaultRadius before reading it with !!.
     */
    var radiusKm: Double? = null
    /**
     * Id of the one circle on the map; each new circle first removes the previous one, so at most
     * one is drawn.
     */
    var selectedMarkerId: String? = null
    @JvmField
    var scrollSelected = false
    /** The last map-mode value animated by the location layout observer (ActivityLiveDataObserver). */
    @JvmField
    var lastState: Boolean? = null
    var pendingReload = false
    /** The camera zoom when the map last came to rest (RefreshMapAction). */
    var cameraState: Any? = null
    /**
     * True while the error view is up; filterObserver reads it to hide the error when a new search
     * starts.
     */
    @JvmField
    var errorShown = false
    /**
     * The event shown last by showErrorState; it stays set after hideErrorState.
     */
    var errorState: ScreenEvent? = null

    /**
     * Set by every fetchMapItems call, including calls that return early on the page check.
     */
    @JvmField
    var hasFetched = false
    /**
     * Created in onCreateView; the lifecycle overrides forward onCreate, onResume, onPause,
     * onLowMemory, onSaveInstanceState and onDestroy to it.
     */
    lateinit var mapViewAdapter: MapViewController
    @JvmField
    var currentBounds: MapBounds? = null
    /**
     * This, clusterRenderer and mapAdapter are assigned only inside the getMapAsync callback,
     * which is why onDestroy checks isInitialized before touching them.
     */
    lateinit var clusterManagerAdapter: ClusterManagerAdapter
    lateinit var clusterRenderer: AnimatedClusterRenderer
    lateinit var mapAdapter: MapController
    lateinit var mapView: View
    var mainJob: Job = Job()
    private val disposables = CompositeDisposable()
    @get:JvmName("locationHelperLazy")
    private val locationHelper by lazy { LoadingPopup(requireContext()) }

    /** The loader shown over the map while the first page of items loads. */
    fun getLocationHelper(): LoadingPopup = locationHelper

    /**
     * Last list pushed through clusterState, kept in arrival order with duplicates; onBackToMarker
     * and the scroll listener read it, and it is re-added when the clusterer is rebuilt.
     */
    @JvmField
    val items = ArrayList<Item>()
    private var mapScale = 1f
    @JvmField
    var pageCount = 1

    /**
     * With a connection the failure is shown as a generic error and logged; without one the Retry
     * state is shown, and its button reloads only once the device is back online.
     */
    val errorObserver = FunctionObserver<Throwable> {
        if (requireContext().isNetworkConnected()) {
            showErrorState(ScreenEvent.Dismissed)
            it.logThrowable()
        } else {
            showErrorState(ScreenEvent.Retry)
        }
    }

    /**
     * Replaces the held items wholesale, then clears and refills the clusterer before clustering,
     * so no marker from an earlier result stays on the map.
     */
    private val clusterObserver = Observer<List<Item>> {
        items.clear()
        items.addAll(it)
        clusterManagerAdapter.clearItems()
        clusterManagerAdapter.addItems(items)
        clusterManagerAdapter.cluster()
        updateItemList(items)
    }

    /**
     * Only a true value, meaning a refresh has started, hides a shown error; false never restores
     * it.
     */
    private val filterObserver = Observer<Boolean> {
        if (it && errorShown) {
            hideErrorState()
        }
    }

    @JvmField val overlayOffsetPx = 80.dpToPx()

    /** Looks up a view of the fragment's layout; null before the view exists. */
    fun findViewCached(id: Int): View? = view?.findViewById(id)

    /**
     * Returns (0.0, 0.0) when the fragment is detached or the lookup throws, and null when the
     * location service has no current location; callers treat both as no usable position.
     */
    suspend fun fetchItemLocation(): GeoPoint? {
        if(!isAdded){
            return LatLngInfo(0.0, 0.0).toMapPosition()
        }
        return try {
            val cacheLocation = LocationService.getSingleInstance(requireContext()).getCurrentLocation()
            cacheLocation?.toMapPosition()
        } catch (e: Throwable) {
            LatLngInfo(0.0, 0.0).toMapPosition()
        }
    }

    /**
     * Copies lastPosition into a platform Location, using 0.0 for each coordinate when there is no
     * position.
     */
    fun createStartLocation(): Location {
        return Location("StartLoc").apply {
            latitude = lastPosition?.latitude ?: 0.0
            longitude = lastPosition?.longitude ?: 0.0
        }
    }

    /**
     * Handles "Search this area": it stores the camera centre as the location named "Selected
     * location", together with the overlay radius and screen bounds. It then reloads with z true
     * and leaves map mode.
     */
    fun updateMapCamera() {
        // Must be set before reloadMap(true), because moveCameraTo with z true moves the camera
        // only when currentBounds is set.
        currentBounds = mapAdapter.getBounds(mapView.width, mapView.height)
        val center = mapAdapter.getCenter()
        AppSettings2.setLocation(center.latitude, center.longitude)
        AppSettings2.setLocationName("Selected location")
        overlay?.let { AppSettings2.setRadius(it.currentRadius) }
        currentBounds?.let { AppSettings2.setBounds(it) }
        radiusKm = overlay?.currentRadius
        viewModel.isFetching = true
        MainActivity.isLocationChanged = true
        reloadMap(true)
        viewModel.isVisible.value = false
    }

    private fun handleMapMode(enabled: Boolean) {
        overlay?.changeVisibility(!enabled)
    }

    /**
     * Scrolls the cards back to the first page and animates the camera to the position of the
     * group whose first item has the id of items[0]; with no items, or no group matching that id,
     * nothing moves.
     */
    private fun onBackToMarker() {
        if (items.size > 0) {
            itemList.scrollToPosition(0)
            val ID = items[DEFAULT_INDEX].information.itemId
            val index = adapter.itemGroups.indexOfFirst { it[DEFAULT_INDEX].information.itemId == ID }
            if (index != -1) {
                val item = adapter.itemGroups[index][DEFAULT_INDEX].itemPosition
                mapAdapter.animateTo(item, null, {}, {})
            }
        }
    }

    /**
     * Replaces the circle with one at c and animates there at the zoom that fits it, hiding the
     * overlay whether the animation finishes or is cancelled. A coordinate of exactly 0.0 on
     * either axis skips everything.
     */
    fun drawSearchMarker(c: GeoPoint) {
        if (!isAdded) {
            return
        }
        // Both coordinates have to be set
        if (c.latitude == 0.0 || c.longitude == 0.0) {
            return
        }
        if (radiusKm == null) {
            radiusKm = defaultRadius()
        }
        selectedMarkerId?.let { mapAdapter.removeCircle(it) }
        // Radius is converted to metres, so 10 km becomes 10000.0; the colour is transparent, and
        // the returned id feeds getZoomForCircle on the next line.
        selectedMarkerId = mapAdapter.addCircle(c, radiusKm!! * 1000.0, ContextCompat.getColor(requireContext(), android.R.color.transparent))
        mapAdapter.animateTo(GeoPoint(c.latitude, c.longitude), mapAdapter.getZoomForCircle(selectedMarkerId!!),{
            overlay?.changeVisibility(false)
        },{
            overlay?.changeVisibility(false)
        })
    }

    /**
     * Relies on onCreateView having run, since mapViewAdapter and mapView are assigned there; the
     * map setup itself waits for the getMapAsync callback.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mapViewAdapter.onCreate(savedInstanceState)
        mapViewAdapter.getMapAsync {
            mapAdapter = it
            clusterManagerAdapter = ClusterManagerAdapter(requireContext(), mapAdapter as MapAdapter)
            // The renderer is handed a supplier that reads the current camera zoom each time it is
            // called.
            clusterRenderer = (clusterManagerAdapter.getRendererFactory() as ClusterRendererFactory)
                .createAnimatedRenderer(isAdded) { mapAdapter.getCameraZoom() } as AnimatedClusterRenderer
            clusterManagerAdapter.setRenderer(clusterRenderer)
            // Rebuilds the new clusterer from any items already held before the observers below
            // can deliver fresh ones.
            clusterManagerAdapter.clearItems()
            clusterManagerAdapter.addItems(items)
            clusterManagerAdapter.cluster()
            updateItemList(items)
            // Observers are registered only here, because clusterObserver needs the
            // clusterManagerAdapter that exists from this callback on.
            viewModel.clusterState.observe(viewLifecycleOwner, clusterObserver)
            viewModel.lazyMapItems.value.observe(viewLifecycleOwner, ObserverDispatcher(this@BrowseMapFragment, 7))
            viewModel.isRefreshing.observe(viewLifecycleOwner, filterObserver)
            viewModel.errorState.observe(viewLifecycleOwner, errorObserver)
            viewModel.isVisible.observe(viewLifecycleOwner, mapModeObserver)
            // First load of page 1; z false, so the camera is placed from the position rather than
            // from currentBounds.
            reloadMap(false)
            mapAdapter.applyStyle(requireContext())
            mapAdapter.disableCompass()
            mapAdapter.disableMapToolbar()
            mapAdapter.disableRotateGestures()
            mapAdapter.disableTiltGestures()
            mapAdapter.disableIndoorLevelPicker()
            mapAdapter.disableMyLocationButton()
            // The my-location layer is enabled only when fine location permission has been
            // granted.
            mapAdapter.setMyLocationEnabled(ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            // Every camera move start goes to ClusterAnimationStartListener with kind 0, which
            // tells moves caused by card selection from moves made by the user.
            mapAdapter.setOnCameraMoveStartedListener(ClusterAnimationStartListener(this@BrowseMapFragment))
            clusterManagerAdapter.onIdle = RefreshMapAction(this@BrowseMapFragment)
            clusterManagerAdapter.setupListeners()
            overlay?.setMap(mapAdapter)
            clusterManagerAdapter.setOnClusterClick(ZoomToClustersFunction(this@BrowseMapFragment))
            clusterManagerAdapter.setOnClusterItemClick(ItemClusterClickHandler(this@BrowseMapFragment))

            // With no remembered position, the location is fetched in a coroutine and the camera
            // moves once it arrives; otherwise the camera moves at once.
            val position = lastPosition
            if (position == null) {
                launch {
                    lastPosition = fetchItemLocation()
                    moveCameraTo(lastPosition, false)
                }
            } else {
                moveCameraTo(position, false)
            }
            // False does not touch the error view, since filterObserver acts only on true.
            viewModel.isRefreshing.value = false
        }
        mapView.visibility = View.VISIBLE
        overlay?.visibility = View.VISIBLE

        // The card list is set up outside the map callback, so it exists even while the map is
        // still loading.
        adapter = ItemListAdapter()
        itemList.adapter = adapter
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        itemList.addItemDecoration(ItemSpacingDecoration(requireContext()))
        itemList.layoutManager = layoutManager

        // Snapping shows one card at a time, so the first visible position in ItemScrollListener
        // is the card the user settled on.
        PagerSnapHelper().attachToRecyclerView(itemList)
        itemList.addOnScrollListener(ItemScrollListener(layoutManager, this))

        backToMarkerBtn.setOnClickListener {
            onBackToMarker()
        }

        // When the stored location name is "Your location", a popup lets the user choose between
        // GpsUpdateAction and UpdateMapCenterAction. Otherwise the visible area is searched
        // directly and tracked with Was_GPS false.
        useLocationBtn.setOnClickAction {
            if (AppSettings2.getLocationName() == "Your location") {
                ConfirmPopupBuilder(requireActivity()).apply {
                    setTitle(R.string.browse_alert_change_location_title)
                    setMessage(R.string.browse_alert_change_location_message)
                    setPositiveButton(R.string.browse_alert_change_location_positive_btn)
                    this.onPositiveClick = GpsUpdateAction(this@BrowseMapFragment)
                    setNegativeButton(R.string.browse_alert_change_location_negative_btn)
                    this.onNegativeClick = UpdateMapCenterAction(this@BrowseMapFragment)
                    show()
                }

            } else {
                AnalyticsManager.trackEventWithValue(AnalyticsEvent.ACTION_UPDATE_LOCATION_MAP, "Was_GPS", false)
                updateMapCamera()
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The map view is created here in code and added to the layout container; mapViewAdapter
        // must be set before onActivityCreated forwards onCreate to it.
        val view = View.inflate(context, R.layout.browse_map_refactored, null)
        val viewAdapter = MapViewAdapter(requireContext())
        mapViewAdapter = viewAdapter
        mapView = viewAdapter.view

        view.browseMapViewContainer.addView(mapView)
        // Uses the View extensions defined below, because requireView does not yet return this
        // view inside onCreateView.
        overlay = view.browseOverlay
        // The page lies under Browse's header, tabs and filters (BrowseFragment.updateViewPagerLayout): "Search this
        // area" stands below them, whatever their height.
        parentFragment?.view?.findViewById<View>(R.id.filterLayout)?.addOnLayoutChangeListener { filters, _, _, _, bottom, _, _, _, _ ->
            val below = bottom - (filters.parent as View).paddingTop
            view.findViewById<View>(R.id.locationLayout).run { setPadding(paddingLeft, below, paddingRight, paddingBottom) }
        }
        return view
    }

    /**
     * Each map object is released only if it was created, because the map callback may never have
     * run.
     */
    override fun onDestroy() {
        locationHelper.dismiss()
        if (::mapViewAdapter.isInitialized) {
            mapViewAdapter.onDestroy()
        }
        if (::clusterRenderer.isInitialized) {
            clusterRenderer.release()
        }
        if (::mapAdapter.isInitialized) {
            mapAdapter.clear()
        }
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapViewAdapter.onLowMemory()
    }

    override fun onPause() {
        super.onPause()
        mapViewAdapter.onPause()
    }

    /**
     * Handler() posts to the current thread's looper, so the retry reruns onResume on the main
     * thread.
     */
    override fun onResume() {
        super.onResume()
        // While the fragment is not visible, the rest of resume is retried every 200 ms until it
        // is.
        if(!isVisible) {
            Handler().postDelayed({
                onResume()
            }, 200L)
            return
        }
        mapViewAdapter.onResume()
        trackScreenView()
        overlay?.setVisible(true)
        // With no selected location the Reset error is shown and no search starts.
        if (AppSettings2.getLocationName() == "No selected location") {
            showErrorState(ScreenEvent.Reset)
            return
        }
        // A fetch starts only when the cache is stale or a load-more was pending; the flag is
        // cleared first so the next resume does not fetch again for it.
        if (viewModel.isCacheStale() || viewModel.isLoadingMore) {
            viewModel.isLoadingMore = false
            launch{
                try {
                    // Any failure in this block is caught and dropped, so no error state is shown
                    // for it.
                    radiusKm = defaultRadius()
                    // The place is read every time, as reloadMap does, so a place chosen on the List follows here.
                    lastPosition = fetchItemLocation()
                    createStartLocation().apply {
                        latitude = lastPosition?.latitude ?: 0.0
                        longitude = lastPosition?.longitude ?: 0.0
                    }
                    fetchMapItems(1)
                }catch (t: Throwable){
                }

            }

        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        mapViewAdapter.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }


    /**
     * A saved radius of 0.0 means none has been chosen; the default is then 5 miles converted to
     * kilometres, or 10 km for metric users.
     */
    fun defaultRadius(): Double {
        return if (AppSettings2.getRadius() == 0.0) {
            if (AppSettings2.usesMiles()) {
                milesToKilometers(5.0)
            } else
                10.0
        } else
            AppSettings2.getRadius()
    }

    /**
     * Requests one result page around lastPosition. The search runs in the view model's scope, and
     * its results arrive through clusterState rather than as a return value.
     */
    fun fetchMapItems(p: Int) {
        hasFetched = true

        if (radiusKm == null) {
            radiusKm = defaultRadius()
        }
        val model = viewModel
        val fetchPosition = LatLngInfo(lastPosition?.latitude ?: 0.0, lastPosition?.longitude ?: 0.0)
        // Position and radius are captured before the page check, and the search uses these
        // captured values.
        val fetchRadius = radiusKm!!

        // A request for the page already current does nothing. For example, while currentPage is
        // 1, fetchMapItems(1) returns here without clearing or searching again.
        if (model.currentPage == p) return
        model.currentPage = p
        // Page 1 starts a new result set, so the markers and cards are emptied before the search.
        if (p == 1) {
            clusterManagerAdapter.clearItems()
            clusterManagerAdapter.cluster()
            items.clear()
            updateItemList(items)
        }
        Log.d("BrowseViewModel", "fetchMapItems $p")
        // (0.0, 0.0) counts as no location: refreshState gets Event(true) and no search is made.
        if (fetchPosition.latitude == 0.0 && fetchPosition.longitude == 0.0) {
            model.refreshState.value = Event(true)
            return
        }

        // Setting isRefreshing true also hides a shown error through filterObserver.
        model.isRefreshing.value = true
        model.refreshState.value = Event(false)
        model.viewModelScope.launch {
            model.searchMapItems(fetchPosition, fetchRadius, p)
        }
    }

    /**
     * Re-reads the radius and location, requests page 1 and then places the camera; f becomes
     * moveCameraTo's z, choosing currentBounds over the position.
     */
    fun reloadMap(f: Boolean) {
        Log.d("BrowseMapGoogle", "mapRequireReload ${viewModel.isLoadingMore} , shouldItemsUpdate ${viewModel.isCacheStale()}")
        launch {
            // Exceptions in this coroutine are caught and dropped.
            try {
                radiusKm = defaultRadius()
                lastPosition = fetchItemLocation()
                createStartLocation().apply {
                    latitude = lastPosition?.latitude ?: 0.0
                    longitude = lastPosition?.longitude ?: 0.0
                }
                fetchMapItems(1)
                moveCameraTo(lastPosition, f)
            }catch (t: Throwable){

            }

        }
    }

    /**
     * Fills the error view according to the event. The message and button start visible, and each
     * branch hides what it does not use; events outside the listed cases keep the texts set
     * earlier.
     */
    fun showErrorState(event: ScreenEvent) {

        if (errorView == null) return

        errorMessage.visibility = View.VISIBLE
        errorActionBtn.visibility = View.VISIBLE
        when (event) {
            is ScreenEvent.Dismissed -> {
                errorTitle.setText(R.string.generic_err_undefined_error)
                errorMessage.visibility = View.GONE
                errorActionBtn.setText(R.string.browse_list_no_internet_action_text)
                errorActionBtn.setOnClickAction {
                    reloadMap(true)
                }

            }
            is ScreenEvent.Retry -> {
                errorTitle.setText(R.string.browse_list_no_internet_title)
                errorMessage.setText(R.string.browse_list_no_internet_message)
                errorActionBtn.setText(R.string.browse_list_no_internet_action_text)
                errorActionBtn.setOnClickAction {
                    if (requireContext().isNetworkConnected()) {
                        reloadMap(true)
                    }
                }
            }
            is ScreenEvent.ShowSnackbar -> {
                errorTitle.setText(R.string.browse_list_error_no_results_filter_title)
                errorMessage.setText(R.string.browse_list_error_no_results_filter_message)
                errorActionBtn.setText(R.string.browse_list_error_no_results_filter_action_text)
                errorActionBtn.setOnClickAction {
                    (parentFragment as BrowseFragment).clearFilters()
                }
            }
            is ScreenEvent.Back -> {
                errorTitle.setText(R.string.browse_list_error_no_results_location_title)
                errorMessage.setText(R.string.browse_list_error_no_results_location_message)
                errorActionBtn.visibility = View.GONE
            }
            is ScreenEvent.Reset -> {
                errorTitle.setText(R.string.browse_list_error_no_location_selected_title)
                errorMessage.setText(R.string.browse_list_error_no_location_selected_message)
                errorActionBtn.setText(R.string.browse_list_error_no_location_selected_action_text)
                errorActionBtn.setOnClickAction {
                    val activity = requireActivity()
                    val intent = Intent(activity, LocationPickerActivityNew::class.java)
                    intent.putExtra("IS_ONBOARDING", false)
                    // The result returns to the activity, not to this fragment, because the
                    // activity starts the picker.
                    activity.startActivityForResult(intent, 1212)
                    activity.overridePendingTransition(R.anim.slide_in_from_bottom_to_top, R.anim.stay)
                }

            }
            else -> {}
        }
        // The view becomes visible when the fade starts, so it appears at alpha 1 without a jump.
        if (errorView != null) {
            errorView.animate().alpha(1f).setDuration(250L)
                .setListener(AnimatorCallbacks().apply {
                    onStart = { errorView?.visibility = View.VISIBLE }
                })
        }
        // The "Search this area" layout is hidden while the error is shown; hideErrorState fades
        // it back in.
        locationLayout.visibility = View.GONE
        errorShown = true
        errorState = event
    }

    /**
     * Fades the error out over 250 ms, then fades the location layout in after a 250 ms delay, so
     * the two do not overlap.
     */
    fun hideErrorState() {

        if (errorView == null) return

        if (errorView != null) {
            errorView.animate().alpha(0f).setDuration(250L)
                .setListener(AnimatorCallbacks().apply {
                    onEnd = { errorView?.visibility = View.GONE }
                })
        }
        errorShown = false
        locationLayout.animate().alpha(1f).setDuration(250L)
            .setListener(AnimatorCallbacks().apply {
                onStart = { locationLayout?.visibility = View.VISIBLE }
            })
            .setStartDelay(250L)
    }

    /**
     * Places the camera in one of three ways. With no usable position it fits the saved
     * user-settings bounds, or fixed corners where those are missing, to the screen size. At the
     * maximum radius it delegates to drawSearchMarker; otherwise it redraws the circle and either
     * jumps to currentBounds (z) or keeps the visible region or centres on c.
     */
    fun moveCameraTo(c: GeoPoint?, z: Boolean) {
        if (!isAdded) {
            return
        }

        val width = resources.displayMetrics.widthPixels
        val height = resources.displayMetrics.heightPixels

        // Without a usable position the camera falls back to the bounds from the user settings
        if (c == null || c.latitude == 0.0 || c.longitude == 0.0) {
            val locations = UserSession.instance.userSettings!!
            val southwest = locations.boundSw
            val northeast = locations.boundNe

            val southwestBounds = if (southwest != null) {
                LatLngInfo(southwest.latitude, southwest.longitude)
            } else {
                LatLngInfo(35.603719, -11.689453)
            }

            val northeastBounds = if (northeast != null) {
                LatLngInfo(northeast.latitude, northeast.longitude)
            } else {
                LatLngInfo(71.691293, 31.289063)
            }

            val bounds = MapBounds(southwestBounds, northeastBounds)
            mapAdapter.fitBounds(bounds, width, height)
            return
        }

        if (radiusKm == null) {
            radiusKm = defaultRadius()
        }

        // Example: 10 km becomes 10000.0 m.
        val radiusMeters = radiusKm!! * 1000.0
        // Maximum radius: 20 miles in kilometres for mile users, 30 km otherwise. When radiusKm
        // equals it exactly, drawSearchMarker animates to the point instead.
        val maxRadius = if (AppSettings2.usesMiles()) {
            milesToKilometers(20.0)
        } else
            30.0

        if (radiusKm == maxRadius) {
            drawSearchMarker(GeoPoint(c.latitude, c.longitude))
            return
        }
        selectedMarkerId?.let {
            mapAdapter.removeCircle(it)
        }
        selectedMarkerId = mapAdapter.addCircle(
            c,
            radiusMeters,
            ContextCompat.getColor(requireContext(), android.R.color.transparent)
        )

        // With z true and no currentBounds, the method returns with only the circle updated.
        if (z) {
            if(currentBounds == null)
                return
            val bounds = this@BrowseMapFragment.currentBounds!!
            val pos = MapQuery(null, bounds, width, height)
            mapAdapter.moveCamera(pos)
        } else {
            val center = mapAdapter.getVisibleBounds()

            // Keeps the current visible region when it does not contain (0, 0) and the location
            // name is "Selected location", compared ignoring case. Otherwise it centres on c at
            // the zoom that fits the new circle.
            if (center.contains(GeoPoint(0.0, 0.0)).not() && AppSettings2.getLocationName().equals("Selected location", true)) {

              val bounds =  MapQuery(null, center, width, height)
                mapAdapter.moveCamera(bounds, duration = 0)
            }
            else {
                val pos = MapQuery(LatLngInfo(c.latitude, c.longitude), null, null, null)
                mapAdapter.moveCamera(pos, mapAdapter.getZoomForCircle(selectedMarkerId!!))
            }
        }
    }

    /**
     * Also leaves map mode, and mapModeObserver then shows the overlay again.
     */
    fun showItemList() {
        itemList.apply {
            alpha = 1f
            visibility = View.VISIBLE
        }
        viewModel.isVisible.value = false
    }

    /**
     * Rebuilds the cards from list. Items are deduplicated by id, keeping the first, then grouped
     * by itemPosition in order of first appearance, since mutableMapOf keeps insertion order.
     * Example: A at p1, B at p2, A again and C at p1 give the groups [A, C] and [B].
     */
    fun updateItemList(list: List<Item>) {
        showItemList()
        val items = ArrayList(list)
        adapter.itemGroups.clear()

        val set = HashSet<String?>()
        val uniqueItems = (items.ifEmpty {
            arrayListOf()
        }).fold(arrayListOf<Item>()) { arr, item ->
            val id = item.information.itemId
            if (!set.add(id)) arr else arr.apply { add(item) }
        }
        val dataList = ArrayList<List<Item>>()
        val mappedData: MutableMap<GeoPoint, ArrayList<Item>> = mutableMapOf()
        uniqueItems.map { i ->
            val key = i.itemPosition
            mappedData.getOrPut(key) { ArrayList() }.add(i)
        }
        dataList.addAll(mappedData.values)
        adapter.itemGroups.addAll(dataList)
        adapter.notifyDataSetChanged()
        itemList.scrollToPosition(0)
    }

    /**
     * Once a scroll settles, selects the marker of the item shown on the current card and animates
     * the camera to it.
     */
    private inner class ItemScrollListener(
        private val layoutManager: LinearLayoutManager,
        private val fragment: BrowseMapFragment
    ) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.findFirstVisibleItemPosition() >= 0) {
                val items = fragment.items
                // Collects every held item whose id equals the id of the first item in the visible
                // group; items may hold repeats, which updateItemList removes from the cards.
                val visibleItems = items.fold(arrayListOf<Item>()) { acc, item ->
                    val ID = item.information.itemId
                    acc.apply {
                        if (ID.equals(fragment.adapter.itemGroups[layoutManager.findFirstVisibleItemPosition()][DEFAULT_INDEX].information.itemId, false)) {
                            add(item)
                        }
                    }
                }
                if (visibleItems.isNotNullOrEmpty()) {
                    // The stock label comes from itemsAvailable: 5 or more gives "many", 1 to 4
                    // gives "few", and no stock or any other count gives "no". Example: 3
                    // available gives "few".
                    fragment.clusterRenderer.selectMarker(visibleItems[DEFAULT_INDEX], when {
                        visibleItems[DEFAULT_INDEX].hasStock() -> {
                            when {
                                visibleItems[DEFAULT_INDEX].itemsAvailable >= 5 -> "many"
                                visibleItems[DEFAULT_INDEX].itemsAvailable in 1..4 -> "few"

                                else -> "no"
                            }
                        }
                        else -> "no"
                    }) {
                        // Marks the coming camera move as made by the screen, so
                        // ClusterAnimationStartListener does not switch to map mode.
                        fragment.scrollSelected = true
                        fragment.showItemList()
                    }


                    // Exceptions from the camera animation are printed and the scroll handling
                    // carries on.
                    try {
                        fragment.mapAdapter.animateTo(visibleItems[DEFAULT_INDEX].itemPosition, null,{
                            fragment.viewModel.isVisible.value = false
                        },{
                            fragment.viewModel.isVisible.value = false
                        })
                    } catch (npe: Exception) {
                        npe.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Reports the map screen view with the filter state as it is at the moment of the call.
     */
    fun trackScreenView() {
        val filters = SearchFilterManager.filter
        AnalyticsManager.trackEventWithProperties(AnalyticsEvent.SCREEN_MAP, mapOf(
            "Has_Search" to filters.hasSearch(),
            "Has_Time_Filter" to filters.hasTimeFilter(),
            "Selected_Category" to filters.categories,
            "Hide_Sold_Out" to filters.hideSoldOut,
            "Selected_DietType" to filters.dietTypes
        ))
    }

    fun LatLngInfo.toMapPosition(): GeoPoint = GeoPoint(latitude, longitude)

    /**
     * Adds the main dispatcher to mainJob, so coroutines launched here touch views on the main
     * thread.
     */
    override val coroutineContext: CoroutineContext
        get() = mainJob + Dispatchers.Main
}

// Views of the browse map screen (layout browse_map_refactored).

val BrowseMapFragment.itemList: RecyclerView
    get() = requireView().findViewById(R.id.itemList)

/**
 * Like the other getters here, each read looks the view up again through requireView, so it throws
 * whenever the fragment has no view.
 */
val BrowseMapFragment.backToMarkerBtn: View
    get() = requireView().findViewById(R.id.backToMarkerBtn)

val BrowseMapFragment.useLocationBtn: View
    get() = requireView().findViewById(R.id.useLocationBtn)

val BrowseMapFragment.locationLayout: View
    get() = requireView().findViewById(R.id.locationLayout)

val BrowseMapFragment.errorView: View
    get() = requireView().findViewById(R.id.errorView)

val BrowseMapFragment.errorTitle: TextView
    get() = requireView().findViewById(R.id.errorTitle)

val BrowseMapFragment.errorMessage: TextView
    get() = requireView().findViewById(R.id.errorMessage)

val BrowseMapFragment.errorActionBtn: TextView
    get() = requireView().findViewById(R.id.errorActionBtn)

/**
 * These read from a given View rather than the fragment, so onCreateView can use them on the
 * layout it has just inflated.
 */
val View.browseMapViewContainer: ViewGroup
    get() = findViewById(R.id.browseMapViewContainer)

val View.browseOverlay: BrowseMapOverlayRefactored
    get() = findViewById(R.id.browseOverlay)

/** The map view the adapter drives. */
val MapViewAdapter.view: View
    get() = mapView

/** The cards: each group holds the items at one position. */
val ItemListAdapter.itemGroups: ArrayList<List<Item>>
    get() = groups

/** Where the item's marker stands. */
val Item.itemPosition: GeoPoint
    get() = position

/**
 * Stores the click action on the builder's positiveAction; onNegativeClick below does the same
 * with negativeAction.
 */
var ConfirmPopupBuilder.onPositiveClick: (() -> Unit)?
    get() = positiveAction
    set(value) {
        positiveAction = value
    }

var ConfirmPopupBuilder.onNegativeClick: (() -> Unit)?
    get() = negativeAction
    set(value) {
        negativeAction = value
    }

/**
 * onStart and onEnd store the callbacks in startCallback and endCallback, which showErrorState and
 * hideErrorState use to change visibility at the ends of a fade.
 */
var AnimatorCallbacks.onStart: ((Animator) -> Unit)?
    get() = startCallback
    set(value) {
        startCallback = value
    }

var AnimatorCallbacks.onEnd: ((Animator) -> Unit)?
    get() = endCallback
    set(value) {
        endCallback = value
    }

/**
 * Forwards to LocationService.getInstance.
 */
fun LocationService.Companion.getSingleInstance(context: Context): LocationService = getInstance(context)

/** Saves the bounds of the browse map (see AppSettings2.setMapBounds). */
fun AppSettings2.setBounds(bounds: MapBounds) = setMapBounds(bounds)

/** Shows or hides the dashed radius circle. */
fun BrowseMapOverlayRefactored.changeVisibility(show: Boolean) {
    // Invalidating redraws the overlay so the new visibility shows immediately.
    visible = show
    invalidate()
}

/**
 * Same as changeVisibility; onResume uses it to show the overlay.
 */
fun BrowseMapOverlayRefactored.setVisible(show: Boolean) = changeVisibility(show)

/**
 * Converts the point to LatLngInfo for the MapBounds check; moveCameraTo uses it to test for (0,
 * 0).
 */
fun MapBounds.contains(point: GeoPoint): Boolean = contains(LatLngInfo(point.latitude, point.longitude))

// The map calls of the browse map screen, in the names it uses.

fun MapController.getBounds(width: Int, height: Int): MapBounds = getBoundsForScreenArea(width, height)

/**
 * The camera target, which updateMapCamera saves as the selected location.
 */
fun MapController.getCenter(): GeoPoint = getCameraTarget()

fun MapController.getVisibleBounds(): MapBounds = getVisibleRegionBounds()

/**
 * A null zoom is passed on to animateCamera unchanged; the callbacks run on finish and on cancel.
 */
fun MapController.animateTo(target: GeoPoint, zoom: Float?, onFinish: () -> Unit, onCancel: () -> Unit) =
    animateCamera(target, zoom, onFinish, onCancel)

/** The zoom that shows the whole circle with this id. */
fun MapController.zoomFor(circleId: String): Float = getZoomForCircle(circleId)

fun MapController.applyStyle(context: Context) = applyMapStyle(context)

fun MapController.setOnCameraMoveStartedListener(listener: () -> Unit) = setOnCameraMoveStartedCallback(listener)

/**
 * Fits the bounds to a width and height in pixels; moveCameraTo passes the display size.
 */
fun MapController.fitBounds(bounds: MapBounds, width: Int, height: Int) = moveCameraToBounds(bounds, width, height)

/**
 * Jumps the camera without animation (duration 0 is the only kind there is): to the bounds of the
 * query, or to its location at zoomLevel (by default the current zoom).
 */
fun MapController.moveCamera(query: MapQuery, zoomLevel: Float = getCameraZoom(), duration: Int = 0) =
    moveCamera(query, zoomLevel, 0)

/**
 * The camera zoom. Read on the main thread (as the camera-idle callback does), it also renews the
 * zoom the renderers read from their background thread.
 */
fun MapController.getCameraState(): Float = getCameraZoom()

/** Darkens the map outside the search circle: polygon over the world with the circle as hole. */
fun MapController.drawRadiusOverlay(center: GeoPoint, color: Int, world: List<GeoPoint>, circle: List<GeoPoint>) =
    drawPolygon(center, color, world, circle)

/** The Google map under the adapter. */
val MapAdapter.map: com.google.android.gms.maps.GoogleMap
    get() = delegate

/** Whether this item can still be bought (see app.auth2.hasStock). */
fun Item.hasStock(): Boolean = app.auth2.hasStock(this)

/**
 * kind 0: the map camera starts moving. A move the screen made itself for a selected item
 * (scrollSelected) only clears that flag; a move by the user switches to map mode
 * (viewModel.isVisible true).
 * kind 1: the item list starts fading in, so it is made visible.
 */
class ClusterAnimationStartListener(private val browser: BrowseMapFragment, private val kind: Int = 0) :
    () -> Unit, (Animator) -> Unit {

    // Kind 1 only makes the card list visible, and does nothing once the fragment has no view.
    override fun invoke() {
        if (kind == 1) {
            browser.view?.findViewById<RecyclerView>(R.id.itemList)?.visibility = View.VISIBLE
            return
        }
        // Consumes the flag set after a card selection, so only the first move start after it is
        // ignored.
        if (browser.scrollSelected) {
            browser.scrollSelected = false
        } else {
            browser.viewModel.isVisible.value = true
        }
    }

    // Lets the same object serve as an animator callback; the animation is ignored and the plain
    // invoke runs.
    override fun invoke(animation: Animator) = invoke()
}
