/*
 * Loads one store from the API and shows it as a vertical list of fixed row views. onCreate reads
 * the store id from the extras, prepares the list, then starts loadStore in a coroutine.
 * fetchStore sends the user's id and current location with the request. A loaded store replaces
 * the store field and is turned by bindStore into rows for RowsAdapter. Any failure ends in
 * onLoadFailed. Every view lookup goes through findCachedViewById, which shares viewCache.
 */
package com.app.tgtg.activities.storeview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics3.ItemActionHelper
import app.api.ApiClient
import app.auth2.TokenUtil
import app.auth2.loadCenterCropImage
import app.auth2.loadCircleImage
import app.challenge.ChallengeUtils
import app.database.LocationService
import app.database.UserSession
import app.obnedor.common.BaseActivity
import app.settings.AppSettings2
import app.store.view.MoreFromStoreView
import app.store.view.StoreAddressView
import app.store.view.StoreContactView
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.StoreInformation
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.store.requests.StoreRequest
import kotlinx.coroutines.launch

/**
 * Store detail (api store/v4/{storeId}): cover, logo, name and distance, the address with
 * directions, the contact details and the store's other items. Started by
 * ItemActionHelper.openStoreView with the extras store_id or store, bucketId and from_deeplink.
 */
class StoreViewActivity : BaseActivity() {

    /**
     * Only non-null lookups are stored, keyed by view id.
     */
    private val viewCache: MutableMap<Int, View?> = mutableMapOf()

    /**
     * Starts as the store passed in the extras, if any, and is replaced by the fresh load.
     */
    var store: StoreInformation? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_store_view)
        @Suppress("DEPRECATION")
        store = intent.extras?.get("store") as? StoreInformation
        // An explicit store_id wins over the id of a passed store; with neither, storeId is null.
        val storeId = intent.getStringExtra("store_id") ?: store?.store_id

        findCachedViewById(R.id.ibBack)?.setOnClickListener { onBackPressed() }
        (findCachedViewById(R.id.rvItemList) as RecyclerView).layoutManager = LinearLayoutManager(this)
        applyPaddingToView(findCachedViewById(R.id.storeViewToolbar)!!, findCachedViewById(R.id.rvItemList)!!)

        // Without an id there is nothing to fetch, so the screen closes at once.
        if (storeId == null) {
            onLoadFailed()
            return
        }
        loadStore(storeId)
    }

    private fun loadStore(storeId: String) {
        launch {
            try {
                TokenUtil.instance.validateToken()
                // The inner catch only handles the retry; a non-401 error, a failed refresh or a
                // failing retry is rethrown to the outer catch.
                val loaded = try {
                    fetchStore(storeId)
                } catch (e: Exception) {
                    // A 401 gets one token refresh and a single retry.
                    if (ChallengeUtils.isHttpErrorWithCode(e, 401) && TokenUtil.instance.refreshToken()) {
                        fetchStore(storeId)
                    } else {
                        throw e
                    }
                }
                // The progress view is hidden only after a successful fetch; the failure path
                // hides it in onLoadFailed.
                store = loaded
                findCachedViewById(R.id.storeViewProgress)?.visibility = View.GONE
                bindStore(loaded)
            } catch (e: Throwable) {
                onLoadFailed()
            }
        }
    }

    /**
     * Suspends on both the location lookup and the API call, so it must run inside the coroutine.
     */
    private suspend fun fetchStore(storeId: String): StoreInformation {
        val userId = UserSession.instance.user.userId
        val origin = LocationService.getInstance(this).getCurrentLocation()
        return ApiClient.getInstance().apiService.getStore(storeId, StoreRequest(userId, origin))
    }

    private fun onLoadFailed() {
        findCachedViewById(R.id.storeViewProgress)?.visibility = View.GONE
        Toast.makeText(this, getString(R.string.item_view_error_on_load_store), Toast.LENGTH_SHORT).show()
        // The toast still shows, but a screen that is already finishing neither opens the main
        // screen nor finishes again.
        if (isFinishing) return
        // As task root (deep link), finishing would close the app, so the main screen opens instead.
        if (isTaskRoot) {
            ItemActionHelper.openMainActivity(this)
        }
        finish()
    }

    private fun bindStore(store: StoreInformation) {
        val rows = ArrayList<View>()
        rows.add(headerView(store))
        rows.add(StoreAddressView(this).also { it.bind(store) })
        rows.add(StoreContactView(this).also { it.bind(store) })
        // Null items become an empty list. Example: a store with no items gets three rows: header,
        // address and contact.
        val items = store.items?.let { ArrayList<Item>(it) } ?: ArrayList()
        if (items.isNotEmpty()) {
            rows.add(MoreFromStoreView(this, items, intent.getStringExtra("bucketId")).also { it.bind(store) })
        }
        (findCachedViewById(R.id.rvItemList) as RecyclerView).adapter = RowsAdapter(rows)
    }

    private fun headerView(store: StoreInformation): View {
        val header = LayoutInflater.from(this).inflate(R.layout.store_view_header, null, false)
        // Inflated with no parent, the view gets no layout params from its XML root, so
        // RecyclerView params are set here.
        header.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        loadCenterCropImage(this, store.coverImage.currentUrl, header.findViewById<ImageView>(R.id.ivStoreCover))
        loadCircleImage(this, store.logoPicture.currentUrl, header.findViewById<ImageView>(R.id.ivStoreLogo))
        header.findViewById<TextView>(R.id.storeName).text = store.storeName ?: ""
        val branch = header.findViewById<TextView>(R.id.branchName)
        // A null or empty branch hides the view instead of showing blank text.
        if (store.branch.isNullOrEmpty()) branch.visibility = View.GONE else branch.text = store.branch
        header.findViewById<TextView>(R.id.distance).text = AppSettings2.formatDistance(store.distance)
        return header
    }

    /**
     * Looks a view up once and keeps it (DispatchCallback pads the toolbar and list through this).
     */
    fun findCachedViewById(id: Int): View? {
        // A stored null and a missing key both read as null here, so a view that is not found is
        // searched for again on each call.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) viewCache[id] = view
        }
        return view
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right)
    }

    /**
     * One fixed view per row: header, address, contact, more from this store.
     */
    private class RowsAdapter(val rows: List<View>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Each position is its own view type, so onCreateViewHolder receives the position as
         * viewType. Example: with 4 rows the types are 0 to 3.
         */
        override fun getItemViewType(position: Int) = position
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(rows[viewType]) {}
        /**
         * Empty, because every row view was already bound in bindStore before the adapter was set.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        override fun getItemCount() = rows.size
    }
}
