/*
 * Shows one discover bucket as a scrolling list. In onCreate it reads the title, display type and
 * filler type from the intent and takes the bucket's stores or items from the shared
 * DiscoverSelection cache. It then builds list entries, with a tip row at the top and, for item
 * buckets, a favourite tip near the top. Tapping an item row opens the item view, and tapping a
 * store logo row opens a store preview sheet; both work only when the device is online.
 * Impressions are reported by trackVisibleItems, which runs after the first completed layout, on
 * larger scrolls, on resume and when the refresh observer fires. The impressionsPending flag keeps
 * the layout callback's report to one per pending period.
 */
package com.app.tgtg.activities.tabdiscover.browsebuckets

import lists.ObservableList
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import app.analytics2.ImpressionContextType
import app.analytics2.ItemImpressionManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.obnedor.common.BaseActivity
import app.browse2.ItemAdapter
import bucket.BucketItemListener
import bucket.PreferencesTipEntry
import bucket.QuickTipEntry
import bucket.StoreLogoEntry
import com.app.tgtg.R
import com.app.tgtg.activities.recommendation.RecommendationActivity
import com.app.tgtg.customview.MessageBarView
import com.app.tgtg.customview.RecommendationEmptyCard
import com.app.tgtg.customview.TGTGLoadingView
import com.app.tgtg.model.remote.discover.response.DiscoverBucketAttrs
import com.app.tgtg.model.remote.item.StoreInformation
import com.app.tgtg.model.remote.item.response.Item
import com.google.android.material.appbar.AppBarLayout
import discover.DiscoverSelection
import reactive.EventObserver
import extensions.setOnClickAction
import app.list.ListEntry
import listeners.ItemClickListener
import app.analytics3.ItemActionHelper
import app.storeview.StorePreviewBottomSheet
import app.auth2.applyStatusBarColor
import app.auth2.isNetworkConnected
import kotlin.math.min

class BucketBrowserActivity : BaseActivity() {

    /** The view with this id; the inset handlers look the screen's views up through it. */
    fun asButton(id: Int): View = findViewById(id)

    companion object {
        /** Read by the inset handlers before they touch the screen; it only loads the class. */
        const val classInit = 0

        const val DEFAULT_INDEX = 0
    }

    /**
     * Request code 656 is the one the empty recommendation card uses to start
     * RecommendationActivity. An OK result that carries data is passed on unchanged to this
     * activity's caller, and the screen then closes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 656
            && resultCode == RESULT_OK
            && data != null
        ) {
            setResult(RESULT_OK, data)
            finish()
        }
    }

    /**
     * Filled in onCreate from the cached bucket only when the display type is not LOGO_ONLY. It
     * stays null otherwise.
     */
    var items: ArrayList<Item>? = null
    var displayType: String? = ""
    var fillerType: String? = ""
    var bucketTitle: String? = ""
    /**
     * The entry list bound to the RecyclerView as its adapter. onCreate clears it and then
     * replaces its contents once.
     */
    var adapter = ObservableList<ListEntry>()
    /**
     * Stays true until the layout callback sees at least one visible row. onResume sets it back to
     * true when nothing is visible yet, so that the next layout reports instead.
     */
    var impressionsPending = true
    @JvmField
    var messageBarView: MessageBarView? = null
    /**
     * Filled in onCreate only for LOGO_ONLY buckets, and only from a cached bucket that matches
     * that display type.
     */
    var stores: ArrayList<StoreInformation>? = null

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This must come before setContentView, because Android rejects window features that are
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.applyStatusBarColor(this, R.color.background_beige)
        setContentView(R.layout.discover_browse_buckets)

        bucketTitle = intent.getStringExtra(DiscoverBucketAttrs.TITLE.name)
        val displayTypeExtra = intent.getStringExtra(DiscoverBucketAttrs.DISPLAY_TYPE.name)
        displayType = displayTypeExtra
        // The cached bucket only applies when it was loaded for this display type
        val genericList = when (displayTypeExtra) {
            null -> null
            "LOGO_ONLY" -> {
                // The also block stores the same list in the stores field. genericList ends up
                // null when the cache does not match or when the bucket, or its store list, is
                // null.
                val bucket = if (DiscoverSelection.selectedDisplayType.contains(displayTypeExtra)) DiscoverSelection.selectedBucket else null
                bucket?.stores.also { this.stores = it }
            }
            else -> {
                val bucket = if (DiscoverSelection.selectedDisplayType.contains(displayTypeExtra)) DiscoverSelection.selectedBucket else null
                bucket?.items.also { this.items = it }
            }
        }

        // A missing display type, a cache loaded for another display type, or a null list all land
        // here. An empty list still goes on to build the screen.
        if (genericList == null) {
            Toast.makeText(this, getString(R.string.generic_err_undefined_error), Toast.LENGTH_SHORT).show()
            onBackPressed()
            return
        }

        fillerType = intent.getStringExtra(DiscoverBucketAttrs.FILLER_TYPE.name)
        // The screen event gets a Type value only when the intent carried a filler type.
        fillerType?.let {
            AnalyticsManager.trackEventWithValue(
                AnalyticsEvent.SCREEN_DISCOVER_BUCKET,
                "Type",
                it
            )
        }

        (findCachedView(R.id.ivToolbarBack) as ImageButton).setOnClickAction { onBackPressed() }
        (findCachedView(R.id.tvToolbarTitle) as TextView).text = bucketTitle

        (findCachedView(R.id.recommendationEmptyCard) as RecommendationEmptyCard).binding.closeButton.visibility = View.GONE
        (findCachedView(R.id.recommendationEmptyCard) as RecommendationEmptyCard).onEditRecommendation = {
            val recommendationsIntent = Intent(this@BucketBrowserActivity, RecommendationActivity::class.java)
            recommendationsIntent.putExtra("IS_FROM_DISCOVER", true)
            startActivityForResult(
                recommendationsIntent,
                656
            )
            overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
        }

        (findCachedView(R.id.rvView) as RecyclerView).adapter = adapter
        (findCachedView(R.id.loadingProgressBar) as TGTGLoadingView?)?.visibility = View.GONE
        adapter.clear()

        run {
            displayType?.let { dt ->
                when {
                    // A null or empty item list for RECOMMENDATIONS shows the empty card and
                    // leaves the list empty. The return leaves only the run block, so the click,
                    // layout and scroll setup below still happens.
                    dt == "RECOMMENDATIONS" && (items.isNullOrEmpty()) -> {
                        (findCachedView(R.id.recommendationEmptyCard) as RecommendationEmptyCard).visibility = View.VISIBLE
                        return@run
                    }
                }

                (findCachedView(R.id.recommendationEmptyCard) as RecommendationEmptyCard).visibility = View.GONE

                // Rows are collected into a fresh list first, and then handed to the adapter in a
                // single setItems call.
                adapter.setItems(mutableListOf<ListEntry>().apply {
                    val quickTipText: String?

                    if (dt == "LOGO_ONLY") {
                        if (!stores.isNullOrEmpty()) {
                            stores?.forEach {
                                add(StoreLogoEntry(it))
                            }
                        }
                        val bucket = if (DiscoverSelection.selectedDisplayType.contains(dt)) DiscoverSelection.selectedBucket else null
                        quickTipText = bucket?.description
                        // The store tip goes in front of the logos, giving one row more than there
                        // are stores. Its text is null when the bucket has no description.
                        add(0, QuickTipEntry(quickTipText, -1))
                    } else {
                        if (!items.isNullOrEmpty()) {
                            items?.forEach {
                                add(ItemAdapter(it, BucketItemListener(this@BucketBrowserActivity)))
                            }
                        }
                        val bucket = if (DiscoverSelection.selectedDisplayType.contains(dt)) DiscoverSelection.selectedBucket else null
                        quickTipText = bucket?.description
                        // A PREFERENCES bucket gets its own tip type at the top instead of the
                        // plain quick tip.
                        if (dt == "PREFERENCES") {
                            add(0, PreferencesTipEntry(quickTipText))
                        } else {
                            add(0, QuickTipEntry(quickTipText, -1))
                        }
                        // For example, 6 items plus the top tip make 7 entries, so the favourite
                        // tip goes to index 4, after the tip and three items. With 2 items the
                        // size is 3, so the tip is simply appended at the end.
                        add(
                            index = min(4, size),
                            element = QuickTipEntry(
                                text = this@BucketBrowserActivity.getString(R.string.item_list_favorite_quicktip),
                                drawableId = R.drawable.ic_favorite_quicktip
                            )
                        )
                    }
                })
            }
        }

        // Connectivity is checked before every tap. Tip rows, and any entry type other than these
        // two, do nothing when tapped.
        adapter.itemClickListener = ItemClickListener<ListEntry> { _, _, adapterItem, _ ->
            if (this.isNetworkConnected()) {
                when {
                    adapterItem is ItemAdapter -> {
                        // An item row whose item, information or itemId is null is ignored.
                        adapterItem.item?.information?.itemId?.let { itemId ->
                            ItemActionHelper.openItemView(this, itemId, null, "discover")
                        }
                    }

                    adapterItem is StoreLogoEntry -> {
                        adapterItem.store?.let { store ->
                            StorePreviewBottomSheet(
                                activity = this@BucketBrowserActivity,
                                source = displayType,
                                store = store,
                                scope = this@BucketBrowserActivity
                            ).show()
                        }
                    }
                }
            } else {
                Toast.makeText(this, R.string.generic_error_unable_to_connect_to_internet_please_try_again_later, Toast.LENGTH_SHORT).show()
            }

        }

        (findCachedView(R.id.rvView) as RecyclerView).layoutManager =
            object : LinearLayoutManager(this) {
                // Tracks the first visible items once after the initial layout
                override fun onLayoutCompleted(state: RecyclerView.State) {
                    super.onLayoutCompleted(state)

                    if (!impressionsPending) return

                    // The last and first visible positions, with -1 meaning none.
                    val lastVisibleItemIndex = findLastVisibleItemPosition()

                    if (lastVisibleItemIndex >= 0) {
                        // For example, first 0 and last 3 give a count of 4.
                        val count = lastVisibleItemIndex - findFirstVisibleItemPosition() + 1

                        if (count > 0) {
                            // The flag is cleared before tracking, so later layout passes skip
                            // this work until onResume sets it again.
                            impressionsPending = false
                            trackVisibleItems()
                        }
                    }
                }

                // Every row is laid out full width and as tall as its content.
                override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
                    return RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
            }

        (findCachedView(R.id.rvView) as RecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Scrolls of 10 pixels or less in either direction are ignored, which limits how
                // often impressions are checked.
                if (dy < -10 || dy > 10) {
                    trackVisibleItems()
                }
            }
        })

        // The top padding is set to 0 and the bottom padding follows the event's bottomInset, so
        // the last rows can scroll clear of that inset.
        val messageObserver = EventObserver<BaseActivity.MarginInsets> { (findCachedView(R.id.rvView) as RecyclerView).apply { setPadding(paddingLeft, 0, paddingRight, it.bottomInset) } }
        eventStream().subscribe(messageObserver)
        addSubscription(messageObserver)

        val refreshObserver = EventObserver<Any> { trackVisibleItems() }
        eventStream().subscribe(refreshObserver)
        addSubscription(refreshObserver)

        messageBarView = findViewById(R.id.message_bar)
        attachAppBar(
            findCachedView(R.id.appBarLayout) as AppBarLayout,
            findCachedView(R.id.rvView) as RecyclerView
        )
    }

    override fun onResume() {
        super.onResume()
        // Earlier impressions are cleared, so rows on screen can count again. If nothing is
        // visible yet, the flag hands the first report to the layout callback.
        ItemImpressionManager.getInstance(this).clearImpressions()
        if ((findCachedView(R.id.rvView) as RecyclerView).layoutManager.let { it as LinearLayoutManager }.findFirstVisibleItemPosition() > -1) {
            trackVisibleItems()
        } else {
            impressionsPending = true
        }
    }

    /**
     * Walks each visible position from first to last and sends every ItemAdapter row that has both
     * a laid-out view and an item to ItemImpressionManager. The adapter position goes in as page,
     * position is always DEFAULT_INDEX, and fillerType goes in as chip. Tip and store rows are
     * skipped. For example, if positions 0 to 3 are visible and the top tip sits at 0, only
     * positions 1 to 3 are checked.
     */
    fun trackVisibleItems() {
        val layout = (findCachedView(R.id.rvView) as RecyclerView).layoutManager as LinearLayoutManager
        val start = layout.findFirstVisibleItemPosition()
        val end = layout.findLastVisibleItemPosition()
        // A value of -1 means no visible row. An empty list or a list not yet laid out therefore
        // tracks nothing.
        if (start != -1 && end != -1 && start <= end) {
            for (i in start..end) {
                val view = layout.findViewByPosition(i)
                val item = adapter.getItem(i)
                if (view != null && item != null) {
                    if (item is ItemAdapter) {
                        item.item?.let {
                            ItemImpressionManager.getInstance(this)
                                .checkViewForImpression(
                                    item = it,
                                    view = view,
                                    context = ImpressionContextType.BUCKET,
                                    position = DEFAULT_INDEX,
                                    page = i,
                                    chip = fillerType
                                )
                        }
                    }
                }
            }
        }
    }

    /**
     * Only successful lookups are stored here. An id that is not found is searched again on every
     * call.
     */
    var viewCache = LinkedHashMap<Int, View>()
    /**
     * Returns the cached view when there is one. Otherwise it calls findViewById and remembers the
     * result if it is not null, so later casts in onCreate, onResume and trackVisibleItems reuse
     * the same instance.
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    /** The same cached lookup, under the name the shared insets callbacks use. */
    fun findCachedViewById(id: Int): View? = findCachedView(id)
}
