/*
 * Shows one order. onCreate reads the order id from the intent, asks OrderViewModel to fetch it,
 * and attaches observers whose updates reach the cards, the bottom sheet and analytics through the
 * public helpers below. Views are looked up once and kept in viewCache. Most state sits in
 * @JvmField fields paired with Kotlin properties, so Java and Kotlin callers share one value. A
 * time-change receiver registered in onStart and released in onDestroy asks the view model to
 * update its time skew, and onResume refreshes the order and reports the screen state.
 */
package com.app.tgtg.activities.orderview

import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import app.obnedor.common.BaseActivity
import app.bottomsheet.LoadingPopup
import contact.OrderExtra
import events.ErrorObserver
import extensions.setOnClickAction
import app.observers.ScreenChangeObserver
import observers.OrderStateNotifier
import app.order.card.BaseOrderCard
import app.order.card.CardFragment
import app.order.card.OrderReminderCard
import app.order.card.OrderStatusView
import app.order.card.UpsellCard
import app.order.card.WhatsNextCard
import app.orderview.AnimatorActionConsumer
import orderlogic.OrderErrorHandler
import app.orderview.OrderItemsAdapter
import app.orderview.OrderRepository
import app.orderview.OrderViewModel
import orderlogic.TooltipFadeEndAction
import app.settings.AppSettings
import app.auth2.AnimatorCallbacks
import app.auth2.applyStatusBarColor
import app.auth2.dpToPx

import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.contactus.ContactUsActivity
import com.app.tgtg.model.remote.order.OrderState
import com.app.tgtg.model.remote.item.response.Item
import com.google.android.material.bottomsheet.BottomSheetBehavior

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

import kotlinx.coroutines.launch

class OrderActivity : BaseActivity() {
  companion object {
    /**
     * Request code for the contact screen; onActivityResult only reacts to results that carry it.
     */
    private const val CONTACT_RESULT = 1000

    /** Read (and left unused) by the merged Java dispatchers that act on this screen. */
    const val DEFAULT_CODE = 0

    /** The order states the order observer lays out, in the order of its cases (1 to 5). */
    private val stateCases = listOf(
      OrderState.ACTIVE, OrderState.REDEEMED, OrderState.REFUNDED_OR_CANCELLED,
      OrderState.UNREDEEMED, OrderState.NOT_COLLECTED
    )

    /** The observer's case for a state: 1 active ... 5 not collected, 0 for any other state. */
    @JvmStatic
    fun stateCase(state: OrderState): Int = stateCases.indexOf(state) + 1

    /**
     * Fades the tap-to-collect view to transparent over 250 ms and hands the end of that fade to
     * AnimatorActionConsumer with the order id. The order must already be loaded, because a null
     * order value throws here.
     */
    fun collectOrder(orderActivity: OrderActivity) {
      AnalyticsManager.trackEvent(AnalyticsEvent.ACTION_COLLECTION_ACTIVATED)
      val order = orderActivity.orderVM.order.value!!
      val orderId = order.orderId
      val tapToCollect = orderActivity.findViewCached(R.id.tapToCollectView) as LinearLayout
      val animation = tapToCollect.animate().alpha(0F).setDuration(250)
      val animatorCallbacks = AnimatorCallbacks()
      animatorCallbacks.endCallback = AnimatorActionConsumer(orderActivity, orderId, 0)
      animation.setListener(animatorCallbacks).start()
    }
  }
  private val upsellCard by lazy { UpsellCard(this) }
  /**
   * True while the tooltip is on screen; dispatchTouchEvent reads it and clears it, so only the
   * first touch starts the fade.
   */
  @JvmField var tooltipShown = false

  private var viewCache = mutableMapOf<Int, View>()
  val collectionHelper: OrderStatusView by lazy { (OrderStatusView(this)) }
  val pickupHelper: WhatsNextCard by lazy { WhatsNextCard(this) }
  private val clickHelper: CardFragment by lazy { CardFragment(this, this) }
  lateinit var orderId: String
  private val notificationView by lazy { OrderReminderCard(this) }

  /** The rating card and the reminder card, as the Java observer reads them. */
  @JvmField val cardFragment = lazy { clickHelper }
  @JvmField val reminderCard = lazy { notificationView }


  override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
    // Any touch fades the tooltip out
    if (tooltipShown) {
      tooltipShown = false
      // The fade also lifts the tooltip by 16 dp. A ViewPropertyAnimator starts by itself on the
      // next frame, so no start() call is needed, and TooltipFadeEndAction runs when the fade
      // ends.
      val animation = (findViewCached(R.id.tooltip) as LinearLayout).animate().alpha(0F)
        .yBy(-(16.dpToPx.toFloat())).setDuration(250)
      val animatorCallbacks = AnimatorCallbacks()
      animatorCallbacks.endCallback = TooltipFadeEndAction(this, 0)
      animation.setListener(animatorCallbacks)
    }
    // The touch is still passed on, so the tap that dismisses the tooltip also reaches the view
    // under it.
    return super.dispatchTouchEvent(ev)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // When the contact screen returns 1002, the same code is passed to this screen's caller and
    // this screen closes as well.
    if (requestCode == CONTACT_RESULT && resultCode == 1002) {
      setResult(1002)
      onBackPressed()
    }
  }

  override fun onBackPressed() {
    super.onBackPressed()
    // Runs after super, so the slide-back animation applies to the closing transition.
    overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Must come before setContentView, which would otherwise throw.
    requestWindowFeature(Window.FEATURE_NO_TITLE)
    window.applyStatusBarColor(this, R.color.background_beige)
    setContentView(R.layout.order_view_container)
    findViewCached(R.id.tvToolbarTitle).let {
      (it as TextView).text = getString(R.string.order_toolbar_title)
    }
    findViewCached(R.id.ivToolbarBack).let {
      (it as ImageButton).setOnClickAction { onBackPressed() }
    }
    // Sets the lateinit behavior that collapseSheet and the bottomSheet getter read, so neither
    // may run before this line.
    bottomsheetBehavior = BottomSheetBehavior.from<View>(findViewCached(R.id.orderBottomSheet) as CoordinatorLayout)

    // Without an order id nothing can load: the screen shows an error and finishes, and it returns
    // before any observer is attached.
    if (intent.hasExtra("ORDERID")) {
      orderId = intent.getStringExtra("ORDERID")!!
      orderVM.fetchOrder(orderId)
    } else {
      Toast.makeText(this, R.string.error_no_order, Toast.LENGTH_LONG).show()
      finishAfterTransition()
      return
    }

    // Attached after fetchOrder is requested; LiveData also delivers any value it already holds
    // once the activity is active.
    orderVM.orderMediator.observe(this, OrderStateNotifier(this, 5))
    orderVM.order.observe(this, ScreenChangeObserver(this, 6))
    orderVM.errors.observe(this, ErrorObserver(OrderErrorHandler(this)))
    applyBottomNavMargins()
  }

  override fun onDestroy() {
    super.onDestroy()
    // The flag keeps this from unregistering a receiver that was never registered, which would
    // throw.
    if (receiverRegistered) {
      unregisterReceiver(timeChangeReceiver)
      receiverRegistered = false
    }
    // Closes any loading popup still showing when the activity goes away.
    uiHelper.dismissLoading()
  }

  override fun onResume() {
    super.onResume()
    // Notification permission is checked again only once notificationCheck is set and the
    // _googlePlayAvailable setting is true; otherwise the reminder card is left as it is.
    if (notificationCheck) {
      if (AppSettings.appsettings.getBoolean("_googlePlayAvailable", false))
        notificationView.setupView(NotificationManagerCompat.from(this).areNotificationsEnabled())
    }
    // Refreshes on every return to the screen; trackScreen does nothing while screenState is still
    // null.
    orderVM.refreshOrder()
    trackScreen(screenState, isSwipeActive)
  }

  override fun onStart() {
    super.onStart()
    // Any of these three broadcasts makes the receiver ask the view model to update its time skew.
    val filter = IntentFilter().apply {
      addAction(Intent.ACTION_TIME_CHANGED)
      addAction(Intent.ACTION_TIMEZONE_CHANGED)
      addAction(Intent.ACTION_DATE_CHANGED)
    }
    registerReceiver(timeChangeReceiver, filter)
    receiverRegistered = true
  }

  /**
   * A found view is kept by id for the activity's life. The lambda's return leaves findViewCached
   * with null, so a missing id is not stored and is looked up again on the next call.
   */
  fun findViewCached(resId: Int): View? = viewCache.getOrPut(resId) { findViewById(resId) ?: return null }

  @JvmField var collectionStarted = false

  @JvmField var collectTimer: CountDownTimer? = null
  @JvmField var refreshTimer: CountDownTimer? = null
  @JvmField var notificationsChecked = false
  /**
   * Property view of notificationsChecked, so Kotlin property access and Java field access read
   * and write one value; isSwipeActive and screenState pair with their fields the same way.
   */
  var notificationCheck: Boolean
    get() = notificationsChecked
    set(value) { notificationsChecked = value }
  @JvmField var sheetPeekHeight = 0
  private var sheetExpandedHeight = 0

  lateinit var bottomsheetBehavior: BottomSheetBehavior<View>
  @JvmField var swipeActive = false
  var isSwipeActive: Boolean
    get() = swipeActive
    set(value) { swipeActive = value }

  @JvmField
  var orderState: OrderState? = null

  /** Upper-cased name of the order's state, for screen tracking. */
  @JvmField var state: String? = null
  var screenState: String?
    get() = state
    set(value) { state = value }
  val uiHelper: LoadingPopup by lazy { LoadingPopup(this) }
  /**
   * The factory supplies an OrderRepository built on the application context; viewModels creates
   * the view model lazily, on first access.
   */
  val orderVM: OrderViewModel by viewModels {
    OrderViewModel.OrderViewModelFactory(OrderRepository(applicationContext))
  }

  fun openContactUs() {
    // Does nothing until the order has loaded. The order goes to ContactUsActivity wrapped in
    // OrderExtra under the key entryData, and the result comes back to onActivityResult under
    // CONTACT_RESULT.
    val order = orderVM.order.value ?: return
    val entryData = OrderExtra(order)
    val intent = Intent(this, ContactUsActivity::class.java)
    intent.putExtra("entryData", entryData)
    startActivityForResult(intent, CONTACT_RESULT)
    overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
  }

  @JvmField
  var orderPresenter = OrderItemsAdapter()


  private val timeChangeReceiver = TimeChangeReceiver()
  private var receiverRegistered = false

  inner class TimeChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
      Toast.makeText(context, "time change ${intent?.action}", Toast.LENGTH_SHORT).show()
      // The skew update runs in the view model's scope, so it is tied to the view model's lifetime
      // and not to this broadcast call.
      orderVM.viewModelScope.launch { orderVM.updateTimeSkew() }
    }
  }

  /**
   * Sets 16 dp on both sides and zero top and bottom, which also clears any bottom padding set by
   * updateMargin.
   */
  fun applyListPadding() {
    (findViewCached(R.id.rvOrder) as RecyclerView)
      .setPadding(16.dpToPx, 0, 16.dpToPx, 0)

  }

  /**
   * Today's date in the default zone, with the given hour and minute and the seconds set to zero;
   * for example timeOf(18, 30) gives today at 18:30:00.
   */
  fun timeOf(hrs: Int, min: Int): Date {
    val date = Calendar.getInstance()
    date.timeZone = TimeZone.getDefault()
    date.set(Calendar.SECOND, 0)
    date.set(Calendar.HOUR_OF_DAY, hrs)
    date.set(Calendar.MINUTE, min)
    return date.time
  }

  /**
   * Returns early while no state is known. Notification permission is read at call time, and
   * orderId must already be set by onCreate, or reading the lateinit throws.
   */
  fun trackScreen(state: String?, swipeActive: Boolean) {
    state ?: return
    val hasPermission = NotificationManagerCompat.from(this).areNotificationsEnabled()
    val props = hashMapOf(
      "state" to state,
      "Swipe_Active" to swipeActive,
      "Notification_Enabled" to hasPermission,
      "Order_Id" to orderId
    )
    AnalyticsManager.trackEventWithProperties(
      AnalyticsEvent.SCREEN_ORDER,
      props
    )
  }

  /**
   * Shrinks the sheet from the behavior's peek height to 0 over 250 ms. After 500 ms it grows the
   * sheet back to sheetPeekHeight; Handler() posts on the calling thread's looper.
   */
  fun collapseSheet() {

    animateSheetHeight(bottomsheetBehavior.peekHeight, 0)
    Handler().postDelayed({
      animateSheetHeight(0, sheetPeekHeight)
    }, 500)
  }

  fun animateSheetHeight(oldHeight: Int, newHeight: Int) {
    // Each frame writes the height into the sheet's layout params and assigns them back, which
    // requests a new layout; when there is no sheet view, a frame changes nothing.
    ValueAnimator.ofInt(oldHeight, newHeight).apply {
      addUpdateListener {
        findViewCached(R.id.orderBottomSheet)?.let {
          val params = it.layoutParams
          params.height = (animatedValue as Int)
          it.layoutParams = params
        }
      }
      duration = 250
    }.start()
  }

  /** Bottom padding of the order list (the part the bottom sheet covers). */
  @JvmField var bottomPadding = 0

  fun findCachedViewById(resId: Int): View? = findViewCached(resId)

  val viewModel: OrderViewModel
    get() = orderVM

  val bottomSheet: BottomSheetBehavior<View>
    get() = bottomsheetBehavior

  /** The card at the top of the order list (the upsell card, shown when stores nearby have bags). */
  fun getTooltipController(): BaseOrderCard = upsellCard

  /** Opens the collect view (order id and slider) in place of "tap to collect". */
  fun collectOrder() = Companion.collectOrder(this)

  /**
   * The bottom sheet's peek height changed: the list keeps that much bottom padding (at least
   * minHeight), so its last card can scroll above the sheet.
   */
  fun updateMargin(peekHeight: Int, minHeight: Int) {
    // For example, peek 120 and min 200 give 200, and peek 300 gives 300; the side and top padding
    // stay as they were.
    bottomPadding = maxOf(peekHeight, minHeight)
    findViewCached(R.id.rvOrder)?.apply { setPadding(paddingLeft, paddingTop, paddingRight, bottomPadding) }
  }

  /** Redraws the order cards from the current order. */
  fun updateViews() {
    orderPresenter.notifyDataSetChanged()
  }

  /** Shows the upsell card when stores near the pickup have bags; hides it otherwise. */
  fun showUpsell(items: List<Item>) {
    // An empty list hides the card. The pickup location is set on the card before the list
    // redraws.
    orderPresenter.showUpsellCard = items.isNotEmpty()
    upsellCard.pickupLocation = orderVM.order.value?.pickupLocation
    orderPresenter.notifyDataSetChanged()
  }
}
