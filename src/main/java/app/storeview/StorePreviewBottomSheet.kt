/*
 * Shows one store in a bottom sheet dialog. The constructor inflates the layout, keeps the sheet
 * at zero height, wires the close and about actions, and starts a coroutine that fetches fresh
 * store details. On success it switches to the main thread, replaces store with the fetched one,
 * half-expands the sheet, and fills the header and the item list with in-stock items ahead of
 * sold-out ones. Any failure dismisses the sheet and shows an error.
 */
package app.storeview

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import app.api.ApiClient
import app.auth2.TokenUtil
import app.auth2.cancelImageLoad
import app.auth2.hasStock
import app.auth2.isNullOrEmpty
import app.auth2.loadCircleImage
import app.auth2.showErrorOnMainThread
import app.database.LocationService
import app.database.UserSession
import app.analytics3.ItemActionHelper
import app.settings.AppSettings2
import network.isHttpErrorWithCode
import extensions.setOnClickAction
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.StoreInformation
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.store.requests.StoreRequest
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StorePreviewBottomSheet(val activity: Activity, val source: String?, var store: StoreInformation, val scope: CoroutineScope) : BottomSheetDialog(activity, R.style.AppBottomSheetDialogTheme) {

    lateinit var adapter: ItemListAdapter
    /**
     * Declared above init so it is already inflated when init calls setContentView; property
     * initializers and init blocks run in source order.
     */
    val contentView = View.inflate(context, R.layout.store_preview_bottom_sheet, null)
    init {

        setContentView(this.contentView)

        // Customize the BottomSheetBehavior
        val bottomSheetBehavior = BottomSheetBehavior.from(contentView.parent as View)
        // A zero peek height keeps the sheet out of view until the store loads. The parent lookup
        // works only after setContentView has placed contentView in the sheet container.
        bottomSheetBehavior.peekHeight = 0

        window?.apply {
            attributes.windowAnimations = R.style.DialogAnimation
        }

        findViewById<ImageView>(R.id.imClose)!!.setOnClickAction {
            dismiss()
        }
        findViewById<TextView>(R.id.storePreviewAbout)!!.setOnClickAction {
            // Passes the current store, which is the fetched one once loading has succeeded, with
            // source as the bucket id.
            ItemActionHelper.openStoreView(activity, store = store, bucketId = source)
            activity.overridePendingTransition(
                R.anim.slide_in_from_right_to_left,  // Enter animation
                R.anim.slide_out_from_right_to_left  // Exit animation
            )
        }

        adapter = app.storeview.ItemListAdapter(activity)
        findViewById<RecyclerView>(R.id.rvItemList)!!.adapter = adapter
        findViewById<RecyclerView>(R.id.rvItemList)!!.layoutManager = LinearLayoutManager(activity)
        scope.launch {
            try {
                TokenUtil.instance.validateToken()
                val storeInfo: StoreInformation = try {

                    // The shared client is created on first use, both here and before the retry.
                    if (ApiClient.instance == null) ApiClient.instance = ApiClient(true)

                    val userId = UserSession.instance.user.userId!!
                    ApiClient.instance!!.apiService.getStore(store.store_id!!, StoreRequest(userId, LocationService.getInstance(activity).getCurrentLocation()))
                } catch (e: Exception) {
                    // A 401 leads to one token refresh and one retry of the same request. A failed
                    // refresh, or any other error, goes to the outer catch.
                    if (e.isHttpErrorWithCode(401)) {
                        if (!TokenUtil.instance.refreshToken()) {
                            throw e
                        }

                        if (ApiClient.instance == null) ApiClient.instance = ApiClient(true)
                        val userId = UserSession.instance.user.userId!!
                        ApiClient.instance!!.apiService.getStore(store.store_id!!, StoreRequest(userId, LocationService.getInstance(activity).getCurrentLocation()))

                    } else {
                        throw e
                    }
                }

                // View and adapter work runs on the main thread, whatever dispatcher the scope
                // uses.
                withContext(Dispatchers.Main) {
                    AnalyticsManager.trackEvent(AnalyticsEvent.SCREEN_STORE_PREVIEW)
                    store = storeInfo

                    // Customize the BottomSheetBehavior
                    val bottomSheetBehavior = BottomSheetBehavior.from(contentView.parent as View)
                    // With content present, the peek height returns to automatic, and the sheet
                    // opens half expanded at a 0.7 ratio.
                    bottomSheetBehavior.peekHeight = BottomSheetBehavior.PEEK_HEIGHT_AUTO
                    findViewById<ConstraintLayout>(R.id.storePreviewBottomSheet)!!.requestLayout()


                    bottomSheetBehavior.halfExpandedRatio = 0.7f
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED


                    val logoUrl = store.logoPicture.currentUrl
                    cancelImageLoad(findViewById<ImageView>(R.id.ivStoreLogo)!!)
                    loadCircleImage(activity, logoUrl, findViewById<ImageView>(R.id.ivStoreLogo)!!)

                    // The name and branch rows are hidden when empty and made visible again
                    // otherwise, so the rows always match the fetched store.
                    if (store.storeName.isNullOrEmpty()) {
                        findViewById<TextView>(R.id.storeName)!!.visibility = View.GONE
                    } else {
                        findViewById<TextView>(R.id.storeName)!!.text = store.storeName
                        findViewById<TextView>(R.id.storeName)!!.visibility = View.VISIBLE
                    }

                    if (store.branch.isNullOrEmpty()) {
                        findViewById<TextView>(R.id.branchName)!!.visibility = View.GONE
                    } else {
                        findViewById<TextView>(R.id.branchName)!!.text = store.branch
                        findViewById<TextView>(R.id.branchName)!!.visibility = View.VISIBLE
                    }


                    findViewById<TextView>(R.id.distance)!!.text = AppSettings2.formatDistance(store.distance)

                    adapter.items.clear()
                    // This cast assumes store.items is a mutable ArrayList. The in-stock and
                    // sold-out split below changes a copy of that list, so store.items keeps
                    // every item.
                    val items = ArrayList<Item>(store.items as ArrayList<Item>)
                    // One pass moves items without stock into movedItems, and the rest keep their
                    // order and come first. For example, [A in stock, B sold out, C in stock]
                    // gives adapter items [A, C, B] and soldOutIndex 2. With no sold-out items,
                    // soldOutIndex keeps its previous value.
                    if (items.isNotEmpty()) {
                        val movedItems = ArrayList<Item>()
                        for (index in 0 until items.size) {
                            if (!hasStock(items[index])) {
                                movedItems.add(items[index])
                            }
                        }
                        items.removeAll(movedItems)
                        adapter.items.addAll(items)
                        if (movedItems.isNotEmpty()) {
                            adapter.soldOutIndex = items.size
                            adapter.items.addAll(movedItems)
                        }
                    }
                    // Called even when the store has no items, so the list redraws empty after the
                    // clear.
                    adapter.notifyDataSetChanged()
                }
            } catch (e: Throwable) {
                // Catches failures from the token check, the request, the retry and the UI update
                // alike.
                dismiss()
                showErrorOnMainThread(context, e)
            }

        }
    }
}
