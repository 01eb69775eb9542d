/*
 * Lists stores near an order's pickup location that still have stock today. onCreate sets up the
 * toolbar and padding, reads the pickup location from the intent, builds a first-page item request
 * and asks the view model to fetch it. The results pass through ObserverDispatcher into an
 * observable list whose adapter sends taps to UpsellItemClickHandler. A missing location closes
 * the screen before any request is made.
 */
package com.app.tgtg.activities.orderview

import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView

import adapters.ObservableListAdapter
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import app.obnedor.common.BaseActivity
import app.database.UserSession
import extensions.setOnClickAction
import extensions.setVisible
import listentries.ListEntry
import lists.ObservableList
import app.listeners.ObserverDispatcher
import app.orderview.OrderRepository
import app.orderview.OrderViewModel
import orderlogic.UpsellItemClickHandler
import app.auth2.applyStatusBarColor

import com.app.tgtg.R
import com.app.tgtg.customview.TGTGLoadingView
import com.app.tgtg.model.remote.item.LatLngInfo
import com.app.tgtg.model.remote.item.requests.ListItemRequest
import com.google.android.material.appbar.AppBarLayout

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class UpsellStoresActivity : BaseActivity() {
  private val viewModel: OrderViewModel by viewModels {
    OrderViewModel.OrderViewModelFactory(OrderRepository(applicationContext))
  }

  /**
   * Today at hrs:min in the default zone with seconds set to zero; out-of-range values roll over,
   * so todayAt(24, 0) gives the coming midnight.
   */
  fun todayAt(hrs: Int, min: Int): Date {
    val date = Calendar.getInstance()
    date.timeZone = TimeZone.getDefault()
    date.set(Calendar.SECOND, 0)
    date.set(Calendar.HOUR_OF_DAY, hrs)
    date.set(Calendar.MINUTE, min)
    return date.time
  }

  private var viewCache = mutableMapOf<Int, View>()

  override fun onBackPressed() {
    super.onBackPressed()
    overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right)
    finish()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    requestWindowFeature(Window.FEATURE_NO_TITLE)
    window.applyStatusBarColor(this, R.color.background_beige)
    // The layout must be set before the view lookups below, or the casts get null and throw.
    setContentView(R.layout.discover_browse_buckets)
    findViewCached(R.id.ivToolbarBack).let {
      (it as ImageButton).setOnClickAction { onBackPressed() }
    }
    findViewCached(R.id.tvToolbarTitle).let {
      (it as TextView).text = getString(R.string.upsell_list_title)
    }
    findViewCached(R.id.appBarLayout).let { main ->
      findViewCached(R.id.rvView).let { scroll ->
        applyPaddingToView(main as AppBarLayout, scroll as RecyclerView)
      }
    }
    AnalyticsManager.trackEvent(AnalyticsEvent.SCREEN_UPSELL_LIST)
    // let runs even when the extra is null, so the null case is handled inside it: the toast and
    // onBackPressed end the screen, and return skips the request.
    intent.extras?.getParcelable<LatLngInfo>("pickup_location").let {
      if (it == null) {
        Toast.makeText(this, getString(R.string.generic_err_undefined_error), Toast.LENGTH_SHORT).show()
        onBackPressed()
        return
      }
      // Stores with stock for the rest of today
      val date = Calendar.getInstance()
      // The window runs from the current hour and minute, seconds dropped, until midnight; at
      // 14:37 it is 14:37:00 to the next 00:00.
      val beginDate = todayAt(date[Calendar.HOUR_OF_DAY], date[Calendar.MINUTE])
      val endDate = todayAt(24, 0)
      // Needs a signed-in user, since a null userId throws; the request asks only for items with
      // stock within radius 3.0, first page, 20 per page.
      val payload = ListItemRequest.Builder()
        .setUserId(UserSession.instance.user.userId!!)
        .setLocation(it)
        .setRadius(3.0)
        .setWithStockOnly(true)
        .setPickupEarliest(beginDate)
        .setPickupLatest(endDate)
        .setPage(1)
        .setPageSize(20)
        .build()
      viewModel.fetchUpsellItems(payload)
      (findViewCached(R.id.loadingProgressBar) as TGTGLoadingView).setVisible(true)

      // The observer is attached after the fetch is requested, and the adapter is set only on this
      // path.
      viewModel.upsellItemsSource.observe(this, ObserverDispatcher(this, 6))
      itemAdapter.adapter = ObservableListAdapter(UpsellItemClickHandler(this))
    }
  }

  var itemAdapter = ObservableList<ListEntry<*, *>>()

  fun findViewCached(resId: Int): View? = viewCache.getOrPut(resId) { findViewById(resId) ?: return null }
}
