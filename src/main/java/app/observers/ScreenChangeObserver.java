/*
 * Routes each LiveData value to one of several screens, chosen by an integer kind fixed at
 * construction, with the screen object held as an untyped target that each branch casts back.
 * Kinds 0 to 5 handle small jobs: they pass on a payment status, turn a failed order creation into
 * an error dialog, manage the favourites tooltip on an item page, show location errors, react to
 * email verification and pass feed refresh results on. Any other kind rebuilds the order screen
 * from a fresh Order. That path fetches upsell items, fills the bottom sheet and picks a card list
 * by state. It then arms countdown timers or plays transitions, and sets the activity result.
 * Per-user flags are kept in shared preferences under the user id plus a fixed suffix.
 */
package app.observers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.dispatch.ViewFadeRunnable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics2.AnalyticsEvent;
import app.analytics2.AnalyticsManager;
import app.analytics2.ImpressionContextType;
import app.analytics2.ItemImpressionManager;
import animators.AnimationStarter;
import app.authflow.MultiActionConsumer;
import app.ui.binding.ItemDetailViews;
import app.challenge.ChallengeUtils;
import app.checkout.EmbeddedCheckoutFragment;
import kotlin.collections.CollectionsKt;
import contactus.ContactUsDelayedRunnable;
import app.database.AppSettingsManager;
import app.database.UserSession;
import app.bottomsheet.ConfirmPopupBuilder;
import app.bottomsheet.ErrorViewDialog;
import app.bottomsheet.LoadingPopup;
import app.discover2.DiscoverFragment;
import app.dispatch.DelayedTask;
import app.animation.FavoritesFragment;
import app.feed.FeedCallback;
import app.itemview.animation.ItemViewLayoutListener;
import app.ui.callbacks.LocationPickerFragment;
import app.notification.NotificationScheduler;
import app.order.card.BaseOrderCard;
import app.order.card.CardFragment;
import app.order.card.OrderReminderCard;
import app.order.card.OrderStatusView;
import app.order.card.WhatsNextCard;
import app.orderview.OrderActivityConsumer;
import app.orderview.OrderActivityRunnable;
import orderview.OrderCollectClickAction;
import orderview.OrderCollectTimer;
import app.orderview.OrderItemsAdapter;
import orderview.OrderRedeemListener;
import orderview.OrderRefreshTimer;
import orderview.OrderSlideEndCallback;
import orderview.OrderSlideStartCallback;
import orderview.OrderUnredeemedNegativeAction;
import orderview.OrderUnredeemedPositiveAction;
import app.orderview.OrderViewModel;
import app.settings.AppSettings2;
import kotlin.jvm.internal.Intrinsics;
import app.auth2.AnimationCallbacks;
import app.auth2.AnimatorCallbacks;
import app.auth2.DateCache;
import app.auth2.ViewUtilsKt;

import com.adyen.checkout.components.status.model.StatusResponse;
import com.adyen.checkout.qrcode.QRCodeComponent;
import com.app.tgtg.R;
import com.app.tgtg.activities.itemview.ItemViewActivity;
import com.app.tgtg.activities.orderview.OrderActivity;
import com.app.tgtg.activities.orderview.OrderRedeemer;
import com.app.tgtg.model.remote.Order;
import com.app.tgtg.model.remote.item.LatLngInfo;
import com.app.tgtg.model.remote.item.PickupInterval;
import com.app.tgtg.model.remote.item.StoreLocation;
import com.app.tgtg.model.remote.item.requests.ListItemRequest;
import com.app.tgtg.model.remote.item.response.Item;
import com.app.tgtg.model.remote.order.OrderState;
import com.app.tgtg.model.remote.order.response.CreateOrderResponse;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public final class ScreenChangeObserver implements Observer {
  /**
   * Read once per update. The values 0 to 5 select the small handlers, and every other value falls
   * through to the order-screen handler, so the kind and the target's runtime type must be paired
   * to match the casts in onChanged.
   */
  public final int kind;
  /**
   * The screen that the update is applied to. Its class must be the one the kind's branch casts
   * to, for example an EmbeddedCheckoutFragment for kind 1; otherwise the first cast throws
   * ClassCastException.
   */
  public final Object target;

  /**
   * Both fields are final, so an instance stays bound to one screen and one branch for its whole
   * life.
   */
  public ScreenChangeObserver(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  /**
   * Called for each emission. The runtime type of value also depends on kind: a StatusResponse, a
   * CreateOrderState, a Boolean, an Exception or an Order.
   */
  @Override
  public final void onChanged(Object value) {
    ConfirmPopupBuilder confirmPopupBuilder;
    Animation animation;
    int observerKind = this.kind;
    // Stays null unless the unredeemed-order path finds a pickup interval. When it stays null,
    // null is what formatDate receives.
    String pickupStart = null;
    // Becomes true only in the active-order path, once collection has started. It is copied into
    // swipeActive and reported by trackScreen at the end.
    boolean swipeEnabled = false;
    // The kind selects which screen this observer reacts for.
    switch (observerKind) {
      case 0:
        // The QR status is handed over as is; no null check happens here.
        AdyenQrCallbacks.onStatus((QRCodeComponent) this.target, (StatusResponse) value);
        return;
      case 1:
        EmbeddedCheckoutFragment embeddedCheckoutFragment = (EmbeddedCheckoutFragment) this.target;
        CreateOrderResponse.CreateOrderState createOrderState = (CreateOrderResponse.CreateOrderState) value;
        Intrinsics.checkNotNullParameter(embeddedCheckoutFragment, "this$0");
        // Any loading popup is dismissed before the error dialog is built. The step is skipped
        // when the fragment holds no popup.
        LoadingPopup loadingPopup = embeddedCheckoutFragment.loadingDialog;
        if (loadingPopup != null) {
          loadingPopup.dismissLoading();
        }
        ErrorViewDialog.ErrorDialogArgsBuilder errorDialogArgsBuilder = new ErrorViewDialog.ErrorDialogArgsBuilder();
        // A null state maps to -1. Like ordinal 0 or anything above 5, it ends in the
        // unknown-state texts. For example, ordinal 3 gives the sold-out title and description,
        // and ordinal 5 gives the insufficient-stock pair.
        int ordinal = createOrderState == null ? -1 : createOrderState.ordinal();
        if (ordinal != 1) {
          if (ordinal != 2) {
            if (ordinal != 3) {
              if (ordinal != 4) {
                if (ordinal != 5) {
                  errorDialogArgsBuilder.setTitle(R.string.reservation_error_title_unknown_state);
                  errorDialogArgsBuilder.setDescription(R.string.reservation_error_description_unknown_state);
                } else {
                  errorDialogArgsBuilder.setTitle(R.string.reservation_error_title_insufficient_stock);
                  errorDialogArgsBuilder.setDescription(R.string.reservation_error_description_insufficient_stock);
                }
              } else {
                errorDialogArgsBuilder.setTitle(R.string.reservation_error_title_over_user_limit);
                errorDialogArgsBuilder.setDescription(R.string.reservation_error_description_over_user_limit);
              }
            } else {
              errorDialogArgsBuilder.setTitle(R.string.reservation_error_title_sold_out);
              errorDialogArgsBuilder.setDescription(R.string.reservation_error_description_sold_out);
            }
          } else {
            errorDialogArgsBuilder.setTitle(R.string.reservation_error_title_sale_closed);
            errorDialogArgsBuilder.setDescription(R.string.reservation_error_description_sale_closed);
            // Only the sale-closed case sets a button label, written straight into the args bundle
            // under the key "button_text".
            errorDialogArgsBuilder.args.putInt("button_text", R.string.reservation_error_btn_sale_closed);
          }
        } else {
          errorDialogArgsBuilder.setTitle(R.string.reservation_error_title_user_blocked);
          errorDialogArgsBuilder.setDescription(R.string.reservation_error_description_user_blocked);
        }
        // The dialog is shown first. The logged reason is then the enum constant's name, or the
        // literal "null" when no state arrived.
        embeddedCheckoutFragment.showErrorView(errorDialogArgsBuilder);
        AnalyticsManager.INSTANCE.trackEventWithValue(AnalyticsEvent.DEBUG_PAY_PRESENTING_ORDER_ERROR, "Reason", createOrderState == null ? "null" : createOrderState.name());
        return;
      case 2:
        ItemViewActivity itemViewActivity = (ItemViewActivity) this.target;
        Boolean favoriteState = (Boolean) value;
        Intrinsics.checkNotNullParameter(itemViewActivity, "this$0");
        // The emitted Boolean is not read. The decision comes from the item currently held by the
        // view model, and checkNotNull throws if no item is loaded.
        Object itemValue = itemViewActivity.getViewModel().itemLiveData.getValue();
        Intrinsics.checkNotNull(itemValue);
        Item item = (Item) itemValue;
        // Items with stock wait for the bottom navigation to be laid out through a layout
        // listener. The favourites tooltip logic runs only for items without stock.
        if (ViewUtilsKt.hasStock(item)) {
          ItemDetailViews itemDetailViews = itemViewActivity.binding;
          if (itemDetailViews == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
          }
          View view = itemDetailViews.bottomNav;
          Intrinsics.checkNotNullExpressionValue(view, "bottomNav");
          view.getViewTreeObserver().addOnGlobalLayoutListener(new ItemViewLayoutListener(view, itemDetailViews, itemViewActivity));
        } else {
          // addingFavorite is true when the item is not yet a favourite. For an item that already
          // is one, the tooltip is simply hidden.
          boolean addingFavorite = !item.getFavorite();
          long currentTimeMillis = System.currentTimeMillis();
          if (!addingFavorite) {
            ItemDetailViews itemDetailViews2 = itemViewActivity.binding;
            if (itemDetailViews2 == null) {
              Intrinsics.throwUninitializedPropertyAccessException("binding");
              throw null;
            }
            View view2 = itemDetailViews2.favoriteTooltip.toolTip;
            Intrinsics.checkNotNullExpressionValue(view2, "binding.favoriteTooltip.toolTip");
            view2.setVisibility(View.GONE);
          } else {
            SharedPreferences sharedPreferences = AppSettings2.userSettings;
            if (sharedPreferences != null) {
              UserSession.Companion companion = UserSession.Companion;
              UserSession userDataManager = UserSession.INSTANCE;
              // Throttles the tooltip to one showing per seven days per user. The stored value is
              // the last time it was shown, and the default of 0 makes the elapsed time huge, so a
              // first visit shows it. Example: shown three days ago gives 259,200,000 ms, which is
              // at most 604,800,000, so the tooltip stays hidden.
              if (currentTimeMillis - sharedPreferences.getLong(Intrinsics.stringPlus(userDataManager.getUser().getUserId(), "_addToFavoritesToolTipShownItemView"), 0) <= TimeUnit.DAYS.toMillis(7)) {
                ItemDetailViews itemDetailViews3 = itemViewActivity.binding;
                if (itemDetailViews3 == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                  throw null;
                }
                View view3 = itemDetailViews3.favoriteTooltip.toolTip;
                Intrinsics.checkNotNullExpressionValue(view3, "binding.favoriteTooltip.toolTip");
                view3.setVisibility(View.GONE);
              } else {
                long currentTimeMillis2 = System.currentTimeMillis();
                SharedPreferences sharedPreferences2 = AppSettings2.userSettings;
                if (sharedPreferences2 != null) {
                  // The new timestamp is saved before the animation runs, so the seven-day window
                  // starts as soon as showing is decided.
                  sharedPreferences2.edit().putLong(Intrinsics.stringPlus(userDataManager.getUser().getUserId(), "_addToFavoritesToolTipShownItemView"), currentTimeMillis2).apply();
                  ItemDetailViews itemDetailViews4 = itemViewActivity.binding;
                  if (itemDetailViews4 != null) {
                    View constraintLayout = (ConstraintLayout) itemDetailViews4.favoriteTooltip.toolTip;
                    // Starts fully transparent and 20 px above its place. After a 1000 ms delay it
                    // fades in and slides down over 400 ms, and ViewFadeRunnable runs when the
                    // animation ends.
                    constraintLayout.setAlpha(0);
                    constraintLayout.setTranslationY(-20);
                    constraintLayout.setVisibility(View.VISIBLE);
                    ViewPropertyAnimator withEndAction = constraintLayout.animate().setDuration(400).alpha(1).translationY(0).setStartDelay(1000).withEndAction(new ViewFadeRunnable(constraintLayout, 2));
                    withEndAction.start();
                  } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                  }
                } else {
                  Intrinsics.throwUninitializedPropertyAccessException("usersettings");
                  throw null;
                }
              }
            } else {
              Intrinsics.throwUninitializedPropertyAccessException("usersettings");
              throw null;
            }
          }
        }
        // The impression is recorded on every emission, whichever branch ran above. The deeplink
        // id read from saved state may be null.
        String deeplinkId = (String) itemViewActivity.getViewModel().savedState.get("deeplink_id");
        ItemImpressionManager.Companion.getInstance(itemViewActivity).addImpression(item, ImpressionContextType.DETAIL, null, 0, 0, deeplinkId);
        return;
      case 3:
        LocationPickerFragment locationPickerFragment = (LocationPickerFragment) this.target;
        Exception error = (Exception) value;
        Intrinsics.checkNotNullParameter(locationPickerFragment, "this$0");
        // When the fragment is detached, the error is dropped; this check keeps requireContext
        // from throwing.
        if (locationPickerFragment.getContext() != null) {
          Context requireContext = locationPickerFragment.requireContext();
          Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
          Intrinsics.checkNotNullExpressionValue(error, "e");
          ViewUtilsKt.showErrorOnMainThread(requireContext, error);
          return;
        }
        return;
      case 4:
        DiscoverFragment discoverFragment = (DiscoverFragment) this.target;
        Boolean verified = (Boolean) value;
        Intrinsics.checkNotNullParameter(discoverFragment, "this$0");
        // Null and false are ignored. True hides the banner and shows a toast with duration 1,
        // which is Toast.LENGTH_LONG.
        if (verified != null && verified.booleanValue()) {
          discoverFragment.hidePanicBanner();
          Toast.makeText(discoverFragment.getContext(), R.string.verify_email_title, 1).show();
          return;
        }
        return;
      case 5:
        FavoritesFragment favoritesFragment = (FavoritesFragment) this.target;
        Boolean refreshed = (Boolean) value;
        Intrinsics.checkNotNullParameter(favoritesFragment, "this$0");
        // The result is passed on only when the host activity implements FeedCallback; otherwise
        // it is dropped. A null Boolean fails the next null check.
        if (favoritesFragment.requireActivity() instanceof FeedCallback) {
          FeedCallback feedCallback = (FeedCallback) favoritesFragment.requireActivity();
          Intrinsics.checkNotNullExpressionValue(refreshed, "it");
          feedCallback.onFeedRefreshed(refreshed.booleanValue());
          return;
        }
        return;
      default:
        OrderActivity orderActivity = (OrderActivity) this.target;
        Order order = (Order) value;
        int orderViewCode = OrderActivity.DEFAULT_CODE;
        Intrinsics.checkNotNullParameter(orderActivity, "this$0");
        // The loading state is cleared before any validation, so it also disappears on the failure
        // path below.
        orderActivity.getUiHelper().dismissLoading();
        // An order without a state is treated as unusable. A long toast is shown and the activity
        // closes with its exit transition.
        if ((order == null ? null : order.getState()) == null) {
          Toast.makeText(orderActivity, R.string.generic_err_undefined_error, 1).show();
          orderActivity.finishAfterTransition();
          return;
        }
        StoreLocation pickupLocation = order.getPickupLocation();
        // Upsell items are requested only when the pickup location has coordinates. A missing
        // location or coordinates skips the fetch silently.
        if (pickupLocation != null) {
          LatLngInfo latLngInfo = pickupLocation.getLatLngInfo();
          if (latLngInfo != null) {
            Calendar instance = Calendar.getInstance();
            // The pickup window runs from the current hour and minute (Calendar fields 11 and 12,
            // HOUR_OF_DAY and MINUTE) to timeOf(24, 0). The request asks for stock-only items
            // within a radius of 3.0, first page, 20 per page. A null user id throws.
            Date pickupEarliest = orderActivity.timeOf(instance.get(11), instance.get(12));
            Date pickupLatest = orderActivity.timeOf(24, 0);
            OrderViewModel viewModel = orderActivity.getViewModel();
            ListItemRequest.Builder builder = new ListItemRequest.Builder();
            String userId = UserSession.INSTANCE.getUser().getUserId();
            Intrinsics.checkNotNull(userId);
            viewModel.fetchUpsellItems(builder.setUserId(userId).setLocation(latLngInfo).setRadius(3.0d).setWithStockOnly(true).setPickupEarliest(pickupEarliest).setPickupLatest(pickupLatest).setPage(1).setPageSize(20).build());
          }
        }
        // The adapter receives the new order before any setItems call below.
        orderActivity.orderPresenter.order = order;
        OrderState state = order.getState();
        Intrinsics.checkNotNull(state);
        // The upper-cased state name is kept for the trackScreen call after the state branch.
        String upperCase = state.name().toUpperCase();
        Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase()");
        orderActivity.state = upperCase;
        TextView textView = (TextView) orderActivity.findViewCached(R.id.storeNameBottomSheet);
        Intrinsics.checkNotNullExpressionValue(textView, "storeNameBottomSheet");
        String storeNameAndBranch = order.getStoreNameAndBranch();
        TextView textView2 = (TextView) orderActivity.findViewCached(R.id.tvBottomsheetItemName);
        Intrinsics.checkNotNullExpressionValue(textView2, "tvBottomsheetItemName");
        String itemName = order.getItemName();
        Integer quantity = order.getQuantity();
        Intrinsics.checkNotNull(quantity);
        ViewUtilsKt.bindItemLabels(orderActivity, textView, storeNameAndBranch, textView2, itemName, quantity.intValue());
        // True only when an earlier state was recorded and differs from this one. The first
        // emission after the screen opens is therefore never a change. Example: ordinal null then
        // REDEEMED gives false, while a stored active state followed by a redeemed one gives true.
        // Transition effects below depend on this.
        boolean stateChanged = orderActivity.orderState != null && order.getState() != orderActivity.orderState;
        // Saved only after the comparison above; swapping the two lines would make stateChanged
        // always false.
        orderActivity.orderState = order.getState();
        OrderState state2 = order.getState();
        // stateCase maps the state to cases 1 to 5. Any other result leaves the cards and bottom
        // sheet as they were and goes straight to tracking.
        switch (state2 == null ? -1 : OrderActivity.stateCase(state2)) {
          case 1:
            // The list starts with three cards. A reminder card may later be inserted at index 2,
            // between the collection helper and the pickup helper.
            orderActivity.orderPresenter.setItems(CollectionsKt.listOf(new BaseOrderCard[]{orderActivity.getTooltipController(), orderActivity.getCollectionHelper(), orderActivity.getPickupHelper()}));
            TextView textView3 = (TextView) orderActivity.findViewCached(R.id.tvBottomSheetQuantityLabel);
            String string = orderActivity.getString(R.string.order_status_quantity);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.order_status_quantity)");
            // The quantity fills the single format argument of the quantity label.
            String format = String.format(string, Arrays.copyOf(new Object[]{order.getQuantity()}, 1));
            Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
            textView3.setText(format);
            // The collect button is shown for an active order only; the layout starts it hidden.
            ((Button) orderActivity.findViewCached(R.id.tapToCollectBtn)).setVisibility(View.VISIBLE);
            // Slides the bottom sheet up from a distance of its own height to rest over 500 ms
            // with deceleration. fillAfter keeps it at the final position.
            animation = new TranslateAnimation(0.0f, 0.0f, ((CoordinatorLayout) orderActivity.findViewCached(R.id.orderBottomSheet)).getHeight(), 0.0f);
            animation.setDuration(500);
            animation.setFillAfter(true);
            animation.setInterpolator(new DecelerateInterpolator());
            animation.setAnimationListener(new AnimationCallbacks(new OrderSlideStartCallback(orderActivity), new OrderSlideEndCallback(orderActivity)));
            // DelayedTask starts the slide 500 ms later, and OrderActivityRunnable runs after 1000
            // ms. Both are posted on Handlers created on the calling thread.
            new Handler().postDelayed(new DelayedTask(orderActivity, animation, 1), 500);
            new Handler().postDelayed(new OrderActivityRunnable(orderActivity, 0), 1000);
            // The connected and offline branches repeat the same steps. The only difference is
            // that this one measures against DateCache.currentTimeMillis() and the other against
            // System.currentTimeMillis(). A missing redeem or pickup interval throws.
            if (ViewUtilsKt.isNetworkConnected(orderActivity)) {
              PickupInterval redeemInterval = order.getRedeemInterval();
              Intrinsics.checkNotNull(redeemInterval);
              long parseTime = DateCache.toEpochMillis(redeemInterval.getIntervalStart());
              // Milliseconds until the redeem interval opens; this value drives the refresh timer.
              long nowMillis = parseTime - DateCache.currentTimeMillis();
              PickupInterval pickupInterval = order.getPickupInterval();
              Intrinsics.checkNotNull(pickupInterval);
              long parseTime2 = DateCache.toEpochMillis(pickupInterval.getIntervalStart());
              long nowMillis2 = parseTime2 - DateCache.currentTimeMillis();
              // Collection counts as started once the pickup start is at or before now. Example: a
              // start 10 minutes ago gives -600,000, so true.
              orderActivity.collectionStarted = nowMillis2 <= 0;
              BottomSheetBehavior<View> bottomSheetBehavior = orderActivity.bottomsheetBehavior;
              if (bottomSheetBehavior != null) {
                // The sheet peeks at 92 dp in both connectivity branches.
                bottomSheetBehavior.setPeekHeight(ViewUtilsKt.dpToPx(92));
                UserSession userDataManager2 = UserSession.INSTANCE;
                String userId2 = userDataManager2.getUser().getUserId();
                SharedPreferences sharedPreferences3 = AppSettings2.userSettings;
                if (sharedPreferences3 != null) {
                  // The order tooltip is shown once per user. The seen flag is written when the
                  // animation is scheduled, not when it ends. After 1500 ms it fades in while
                  // moving 16 dp down over 250 ms, and then OrderActivityConsumer runs.
                  if (!sharedPreferences3.getBoolean(Intrinsics.stringPlus(userId2, "_orderViewTooltipSeen"), false)) {
                    View linearLayout = (LinearLayout) orderActivity.findViewCached(R.id.tooltip);
                    linearLayout.setAlpha(0);
                    linearLayout.setVisibility(View.VISIBLE);
                    ViewPropertyAnimator tooltipAnimator = linearLayout.animate().alpha(1.0f).yBy((float) ViewUtilsKt.dpToPx(16)).setDuration(250);
                    AnimatorCallbacks animatorCallbacks = new AnimatorCallbacks();
                    animatorCallbacks.endCallback = new OrderActivityConsumer(orderActivity, 1);
                    tooltipAnimator.setListener(animatorCallbacks).setStartDelay(1500);
                    String userId3 = userDataManager2.getUser().getUserId();
                    SharedPreferences sharedPreferences4 = AppSettings2.userSettings;
                    if (sharedPreferences4 != null) {
                      sharedPreferences4.edit().putBoolean(Intrinsics.stringPlus(userId3, "_orderViewTooltipSeen"), true).apply();
                    } else {
                      Intrinsics.throwUninitializedPropertyAccessException("usersettings");
                      throw null;
                    }
                  }
                  // The reminder card is added only when pickup is more than 75 minutes (4,500,000
                  // ms) away and the _googlePlayAvailable setting is true. Example: pickup in two
                  // hours gives 7,200,000 ms, so the card is inserted at index 2.
                  if (nowMillis2 > TimeUnit.MINUTES.toMillis(75)) {
                    SharedPreferences sharedPreferences5 = AppSettings2.appSettings;
                    if (sharedPreferences5 != null) {
                      if (sharedPreferences5.getBoolean("_googlePlayAvailable", false)) {
                        OrderItemsAdapter orderItemsAdapter2 = orderActivity.orderPresenter;
                        OrderReminderCard reminderCard = (OrderReminderCard) orderActivity.reminderCard.getValue();
                        Objects.requireNonNull(orderItemsAdapter2);
                        Intrinsics.checkNotNullParameter(reminderCard, "view");
                        orderItemsAdapter2.items.add(2, reminderCard);
                        orderItemsAdapter2.notifyItemInserted(3);
                      }
                    } else {
                      Intrinsics.throwUninitializedPropertyAccessException("appsettings");
                      throw null;
                    }
                  }
                  // With collection open, the tap-to-collect button is enabled, relabelled and
                  // wired through ChallengeUtils. Cancel is disabled, help is shown,
                  // notificationsChecked is reset and swiping is allowed.
                  if (orderActivity.collectionStarted) {
                    orderActivity.notificationsChecked = false;
                    ((TextView) orderActivity.getCollectionHelper().findViewCached(R.id.btnNeedHelp)).setVisibility(View.VISIBLE);
                    orderActivity.getCollectionHelper().setCancelEnabled(false);
                    ((Button) orderActivity.findViewCached(R.id.tapToCollectBtn)).setEnabled(true);
                    Button button = (Button) orderActivity.findViewCached(R.id.tapToCollectBtn);
                    Intrinsics.checkNotNullExpressionValue(button, "tapToCollectBtn");
                    ChallengeUtils.setOnClickAction(button, new OrderCollectClickAction(orderActivity));
                    ((Button) orderActivity.findViewCached(R.id.tapToCollectBtn)).setText(orderActivity.getString(R.string.order_bottom_sheet_collection_tap_to_collect));
                    swipeEnabled = true;
                  } else {
                    orderActivity.getCollectionHelper().setCancelEnabled(order.canCancel());
                    OrderStatusView collectionHelper = orderActivity.getCollectionHelper();
                    // Help is visible (0) only when the order cannot be cancelled. When cancelling
                    // is allowed, help is GONE (8).
                    int helpVisibility = !order.canCancel() ? 0 : 8;
                    ((TextView) collectionHelper.findViewCached(R.id.btnNeedHelp)).setVisibility(helpVisibility);
                    // Any running timers are cancelled and cleared before new ones start, so
                    // repeated emissions never leave two collect or refresh timers running.
                    CountDownTimer countDownTimer = orderActivity.collectTimer;
                    if (countDownTimer != null) {
                      countDownTimer.cancel();
                    }
                    CountDownTimer countDownTimer2 = orderActivity.refreshTimer;
                    if (countDownTimer2 != null) {
                      countDownTimer2.cancel();
                    }
                    orderActivity.collectTimer = null;
                    orderActivity.refreshTimer = null;
                    // The collect timer counts down to the pickup start, and the refresh timer
                    // counts down to the redeem start. Example: pickup in 30 minutes gives
                    // 1,800,000 ms.
                    orderActivity.collectTimer = new OrderCollectTimer(nowMillis2, orderActivity).start();
                    orderActivity.refreshTimer = new OrderRefreshTimer(nowMillis, orderActivity).start();
                  }
                  ((OrderRedeemer) orderActivity.findViewCached(R.id.orderRedeemer)).setRedeemListener(new OrderRedeemListener(orderActivity));
                } else {
                  Intrinsics.throwUninitializedPropertyAccessException("usersettings");
                  throw null;
                }
              } else {
                Intrinsics.throwUninitializedPropertyAccessException("bottomsheetBehavior");
                throw null;
              }
            } else {
              PickupInterval redeemInterval2 = order.getRedeemInterval();
              Intrinsics.checkNotNull(redeemInterval2);
              long parseTime3 = DateCache.toEpochMillis(redeemInterval2.getIntervalStart());
              // Same calculation as the connected branch, measured against the device clock.
              long currentTimeMillis3 = parseTime3 - System.currentTimeMillis();
              PickupInterval pickupInterval2 = order.getPickupInterval();
              Intrinsics.checkNotNull(pickupInterval2);
              long parseTime4 = DateCache.toEpochMillis(pickupInterval2.getIntervalStart());
              long currentTimeMillis4 = parseTime4 - System.currentTimeMillis();
              // Same rule: collection has started when the pickup start is not in the future.
              orderActivity.collectionStarted = currentTimeMillis4 <= 0;
              BottomSheetBehavior<View> bottomSheetBehavior2 = orderActivity.bottomsheetBehavior;
              if (bottomSheetBehavior2 != null) {
                bottomSheetBehavior2.setPeekHeight(ViewUtilsKt.dpToPx(92));
                UserSession userDataManager4 = UserSession.INSTANCE;
                String userId4 = userDataManager4.getUser().getUserId();
                SharedPreferences sharedPreferences6 = AppSettings2.userSettings;
                if (sharedPreferences6 != null) {
                  if (!sharedPreferences6.getBoolean(Intrinsics.stringPlus(userId4, "_orderViewTooltipSeen"), false)) {
                    View linearLayout2 = (LinearLayout) orderActivity.findViewCached(R.id.tooltip);
                    linearLayout2.setAlpha(0);
                    linearLayout2.setVisibility(View.VISIBLE);
                    ViewPropertyAnimator tooltipAnimator2 = linearLayout2.animate().alpha(1.0f).yBy((float) ViewUtilsKt.dpToPx(16)).setDuration(250);
                    AnimatorCallbacks animatorCallbacks2 = new AnimatorCallbacks();
                    animatorCallbacks2.endCallback = new OrderActivityConsumer(orderActivity, 1);
                    tooltipAnimator2.setListener(animatorCallbacks2).setStartDelay(1500);
                    String userId5 = userDataManager4.getUser().getUserId();
                    SharedPreferences sharedPreferences7 = AppSettings2.userSettings;
                    if (sharedPreferences7 != null) {
                      sharedPreferences7.edit().putBoolean(Intrinsics.stringPlus(userId5, "_orderViewTooltipSeen"), true).apply();
                    } else {
                      Intrinsics.throwUninitializedPropertyAccessException("usersettings");
                      throw null;
                    }
                  }
                  // Same 75-minute threshold and flag check as the connected branch.
                  if (currentTimeMillis4 > TimeUnit.MINUTES.toMillis(75)) {
                    SharedPreferences sharedPreferences8 = AppSettings2.appSettings;
                    if (sharedPreferences8 != null) {
                      if (sharedPreferences8.getBoolean("_googlePlayAvailable", false)) {
                        OrderItemsAdapter orderItemsAdapter3 = orderActivity.orderPresenter;
                        OrderReminderCard reminderCard2 = (OrderReminderCard) orderActivity.reminderCard.getValue();
                        Objects.requireNonNull(orderItemsAdapter3);
                        Intrinsics.checkNotNullParameter(reminderCard2, "view");
                        orderItemsAdapter3.items.add(2, reminderCard2);
                        orderItemsAdapter3.notifyItemInserted(3);
                      }
                    } else {
                      Intrinsics.throwUninitializedPropertyAccessException("appsettings");
                      throw null;
                    }
                  }
                  // Same enabling of collection as in the connected branch.
                  if (orderActivity.collectionStarted) {
                    orderActivity.notificationsChecked = false;
                    ((TextView) orderActivity.getCollectionHelper().findViewCached(R.id.btnNeedHelp)).setVisibility(View.VISIBLE);
                    orderActivity.getCollectionHelper().setCancelEnabled(false);
                    ((Button) orderActivity.findViewCached(R.id.tapToCollectBtn)).setEnabled(true);
                    Button button2 = (Button) orderActivity.findViewCached(R.id.tapToCollectBtn);
                    Intrinsics.checkNotNullExpressionValue(button2, "tapToCollectBtn");
                    ChallengeUtils.setOnClickAction(button2, new OrderCollectClickAction(orderActivity));
                    ((Button) orderActivity.findViewCached(R.id.tapToCollectBtn)).setText(orderActivity.getString(R.string.order_bottom_sheet_collection_tap_to_collect));
                    swipeEnabled = true;
                  } else {
                    orderActivity.getCollectionHelper().setCancelEnabled(order.canCancel());
                    OrderStatusView collectionHelper2 = orderActivity.getCollectionHelper();
                    int helpVisibility2 = !order.canCancel() ? 0 : 8;
                    ((TextView) collectionHelper2.findViewCached(R.id.btnNeedHelp)).setVisibility(helpVisibility2);
                    CountDownTimer countDownTimer3 = orderActivity.collectTimer;
                    if (countDownTimer3 != null) {
                      countDownTimer3.cancel();
                    }
                    CountDownTimer countDownTimer4 = orderActivity.refreshTimer;
                    if (countDownTimer4 != null) {
                      countDownTimer4.cancel();
                    }
                    orderActivity.collectTimer = null;
                    orderActivity.refreshTimer = null;
                    // Timers are restarted exactly as in the connected branch, after the old ones
                    // were cancelled.
                    orderActivity.collectTimer = new OrderCollectTimer(currentTimeMillis4, orderActivity).start();
                    orderActivity.refreshTimer = new OrderRefreshTimer(currentTimeMillis3, orderActivity).start();
                  }
                  ((OrderRedeemer) orderActivity.findViewCached(R.id.orderRedeemer)).setRedeemListener(new OrderRedeemListener(orderActivity));
                } else {
                  Intrinsics.throwUninitializedPropertyAccessException("usersettings");
                  throw null;
                }
              } else {
                Intrinsics.throwUninitializedPropertyAccessException("bottomsheetBehavior");
                throw null;
              }
            }
            // The collection state decided above is stored here and is reported later by
            // trackScreen.
            orderActivity.swipeActive = swipeEnabled;
            break;
          case 2:
            // The rating notification is scheduled only on a live change into this state and only
            // for users who accept push. The scheduler is a lazily created shared instance built
            // with this activity as context.
            if (stateChanged) {
              if (NotificationScheduler.instance == null) {
                NotificationScheduler.instance = new NotificationScheduler(orderActivity);
              }
              NotificationScheduler notificationScheduler = NotificationScheduler.instance;
              Intrinsics.checkNotNull(notificationScheduler);
              if (UserSession.INSTANCE.getUser().wantsPushNotifications()) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                // Delay before the rating notification, written as a UTC time of day.
                String ratingDelay = "00:" + String.valueOf(Integer.valueOf(90)) + ":" + Intrinsics.stringPlus("0", 0);
                if (ratingDelay.length() != 0) {
                  Objects.requireNonNull(AppSettingsManager.Companion);
                  // The allowed window comes from app settings as times whose characters 0–1 are
                  // hours and 3–4 are minutes. A null value, a too-short string or non-digits
                  // throws, and the catch below skips the notification.
                  String purchaseRatingStart = AppSettingsManager.instance.getAppSettings().getPurchaseRatingStart();
                  String purhaseRatingEnd = AppSettingsManager.instance.getAppSettings().getPurhaseRatingEnd();
                  try {
                    Calendar instance2 = Calendar.getInstance();
                    Calendar calendar = (Calendar) instance2.clone();
                    Intrinsics.checkNotNull(purchaseRatingStart);
                    String substring = purchaseRatingStart.substring(0, 2);
                    Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String…ing(startIndex, endIndex)");
                    calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(substring));
                    String substring2 = purchaseRatingStart.substring(3, 5);
                    Intrinsics.checkNotNullExpressionValue(substring2, "this as java.lang.String…ing(startIndex, endIndex)");
                    calendar.set(Calendar.MINUTE, Integer.parseInt(substring2));
                    // Both window bounds are set on today's date with seconds zeroed, cloned from
                    // the same calendar so they share the day.
                    calendar.set(Calendar.SECOND, 0);
                    Date time = calendar.getTime();
                    Calendar calendar2 = (Calendar) instance2.clone();
                    Intrinsics.checkNotNull(purhaseRatingEnd);
                    String substring3 = purhaseRatingEnd.substring(0, 2);
                    Intrinsics.checkNotNullExpressionValue(substring3, "this as java.lang.String…ing(startIndex, endIndex)");
                    calendar2.set(Calendar.HOUR_OF_DAY, Integer.parseInt(substring3));
                    String substring4 = purhaseRatingEnd.substring(3, 5);
                    Intrinsics.checkNotNullExpressionValue(substring4, "this as java.lang.String…ing(startIndex, endIndex)");
                    calendar2.set(Calendar.MINUTE, Integer.parseInt(substring4));
                    calendar2.set(Calendar.SECOND, 0);
                    Date time2 = calendar2.getTime();
                    Calendar calendar3 = (Calendar) instance2.clone();
                    Date date = new Date();
                    // A lenient SimpleDateFormat in UTC parses "00:90:00" as 5,400,000 ms (90
                    // minutes). time3 is therefore now plus 90 minutes, and time4 defaults to that
                    // delay.
                    date.setTime(System.currentTimeMillis() + simpleDateFormat.parse(ratingDelay).getTime());
                    calendar3.setTime(date);
                    Date time3 = calendar3.getTime();
                    Date date2 = new Date();
                    date2.setTime(simpleDateFormat.parse(ratingDelay).getTime());
                    long time4 = date2.getTime();
                    // When now plus the delay falls outside today's window, the delay becomes the
                    // time until tomorrow's window start. Example: window 10:00–21:00 and now
                    // 20:00 give 21:30, which is after the end, so the delay is 14 hours
                    // (50,400,000 ms).
                    if (time3.before(time) || time3.after(time2)) {
                      Calendar calendar4 = (Calendar) calendar.clone();
                      calendar4.add(Calendar.DATE, 1);
                      time4 = calendar4.getTime().getTime() - System.currentTimeMillis();
                    }
                    String string2 = notificationScheduler.context.getString(R.string.order_rating_notification_description);
                    Intrinsics.checkNotNullExpressionValue(string2, "context.getString(R.stri…notification_description)");
                    String header;
                    // The header names the store when the order has one, and uses the generic
                    // header otherwise.
                    if (order.getStoreName() != null) {
                      String string3 = notificationScheduler.context.getString(R.string.order_rating_notification_header_with_name);
                      Intrinsics.checkNotNullExpressionValue(string3, "context.getString(R.stri…ication_header_with_name)");
                      Object[] formatArgs = new Object[1];
                      formatArgs[0] = order.getStoreName();
                      String format2 = String.format(string3, Arrays.copyOf(formatArgs, 1));
                      Intrinsics.checkNotNullExpressionValue(format2, "format(format, *args)");
                      header = format2;
                    } else {
                      String string4 = notificationScheduler.context.getString(R.string.order_rating_notification_header_no_name);
                      Intrinsics.checkNotNullExpressionValue(string4, "{\n                contex…er_no_name)\n            }");
                      header = string4;
                    }
                    // The trigger time is on the elapsed-realtime clock: the current uptime plus
                    // the computed delay.
                    notificationScheduler.scheduleNotification(notificationScheduler.buildNotification(header, string2, order), SystemClock.elapsedRealtime() + time4);
                  } catch (Exception ignored) {
                  }
                }
              }
            }
            // Either change flag sends the screen into collectOrder. Otherwise the list is reset
            // and the redeemer faded out.
            boolean collectionChanged = order.getHasCollectionTimeChanged() || order.getHasCollectionStateChanged();
            // This state shows the card fragment in place of the pickup helper.
            orderActivity.orderPresenter.setItems(CollectionsKt.listOf(new BaseOrderCard[]{orderActivity.getTooltipController(), orderActivity.getCollectionHelper(), (CardFragment) orderActivity.cardFragment.getValue()}));
            if (collectionChanged) {
              orderActivity.collectOrder();
            } else {
              ((RecyclerView) orderActivity.findViewCached(R.id.rvOrder)).scrollToPosition(0);
              // The redeemer fades to alpha 0 over 250 ms, and MultiActionConsumer runs at the
              // end. List padding is applied right away, not after the fade.
              ViewPropertyAnimator redeemerAnimator = ((OrderRedeemer) orderActivity.findViewCached(R.id.orderRedeemer)).animate().alpha(0.0f).setDuration(250);
              AnimatorCallbacks redeemerCallbacks = new AnimatorCallbacks();
              redeemerCallbacks.endCallback = new MultiActionConsumer(orderActivity, 3);
              redeemerAnimator.setListener(redeemerCallbacks).start();
              orderActivity.applyListPadding();
            }
            // Result code 130 with REDEEMED is set only on a live change. An unset orderId throws.
            if (stateChanged) {
              Intent intent = new Intent();
              String redeemedOrderId = orderActivity.orderId;
              if (redeemedOrderId != null) {
                intent.putExtra("orderId", redeemedOrderId);
                intent.putExtra("orderState", OrderState.REDEEMED);
                orderActivity.setResult(130, intent);
              } else {
                Intrinsics.throwUninitializedPropertyAccessException("orderId");
                throw null;
              }
            }
            // Swiping is always off in this state.
            orderActivity.swipeActive = false;
            break;
          case 3:
            // Only the tooltip and collection cards remain.
            orderActivity.orderPresenter.setItems(CollectionsKt.listOf(new BaseOrderCard[]{orderActivity.getTooltipController(), orderActivity.getCollectionHelper()}));
            if (stateChanged) {
              // On a live change, the sheet slides down by 1.2 times its height over 500 ms and
              // stays there. The slide is posted on the sheet so it starts after pending layout,
              // ContactUsDelayedRunnable runs 500 ms later, and result 123 is set. Without a
              // change, the sheet is hidden at once.
              animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, (float) (((CoordinatorLayout) orderActivity.findViewCached(R.id.orderBottomSheet)).getHeight() * 1.2));
              animation.setDuration(500);
              animation.setFillAfter(true);
              ((CoordinatorLayout) orderActivity.findViewCached(R.id.orderBottomSheet)).post(new AnimationStarter(orderActivity, animation, 1));
              new Handler().postDelayed(new ContactUsDelayedRunnable(orderActivity, 4), 500);
              Intent intent2 = new Intent();
              String cancelledOrderId = orderActivity.orderId;
              if (cancelledOrderId != null) {
                intent2.putExtra("orderId", cancelledOrderId);
                intent2.putExtra("orderState", OrderState.REFUNDED_OR_CANCELLED);
                orderActivity.setResult(123, intent2);
              } else {
                Intrinsics.throwUninitializedPropertyAccessException("orderId");
                throw null;
              }
            } else {
              ((CoordinatorLayout) orderActivity.findViewCached(R.id.orderBottomSheet)).setVisibility(View.GONE);
            }
            ((RecyclerView) orderActivity.findViewCached(R.id.rvOrder)).scrollToPosition(0);
            // Both paths scroll the list to the top and reapply the list padding.
            orderActivity.applyListPadding();
            break;
          case 4:
            // The sheet is hidden and a confirmation popup asks whether the order was collected.
            // This happens on every emission in this state, not only on a change.
            orderActivity.orderPresenter.setItems(CollectionsKt.listOf(new BaseOrderCard[]{orderActivity.getTooltipController(), orderActivity.getCollectionHelper()}));
            ((CoordinatorLayout) orderActivity.findViewCached(R.id.orderBottomSheet)).setVisibility(View.GONE);
            confirmPopupBuilder = new ConfirmPopupBuilder(orderActivity);
            confirmPopupBuilder.setTitle2(R.string.order_status_unredeemed_popup_title);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(Intrinsics.stringPlus(orderActivity.getString(R.string.order_status_unredeemed_popup_content), " \n\n"));
            // Marks where the bold part starts: the store name and formatted pickup start.
            // StyleSpan(1) is Typeface.BOLD, and flag 17 is SPAN_INCLUSIVE_EXCLUSIVE.
            int boldStart = spannableStringBuilder.length();
            StringBuilder pickupText = new StringBuilder();
            pickupText.append((Object) order.getStoreName());
            pickupText.append("\n ");
            PickupInterval pickupInterval3 = order.getPickupInterval();
            if (pickupInterval3 != null) {
              pickupStart = pickupInterval3.getIntervalStart();
            }
            pickupText.append(DateCache.formatDate(orderActivity, pickupStart));
            spannableStringBuilder.append(pickupText.toString());
            spannableStringBuilder.setSpan(new StyleSpan(1), boldStart, spannableStringBuilder.length(), 17);
            spannableStringBuilder.append(Intrinsics.stringPlus("\n\n", orderActivity.getString(R.string.order_status_unredeemed_popup_question)));
            confirmPopupBuilder.description = new SpannedString(spannableStringBuilder);
            confirmPopupBuilder.setPositiveText(R.string.order_status_unredeemed_popup_collected_positive);
            confirmPopupBuilder.positiveAction = new OrderUnredeemedPositiveAction(orderActivity);
            confirmPopupBuilder.setNegativeText(R.string.order_status_unredeemed_popup_collected_negative);
            confirmPopupBuilder.negativeAction = new OrderUnredeemedNegativeAction(orderActivity);
            confirmPopupBuilder.focusable = false;
            confirmPopupBuilder.show();
            // The prompt event is logged each time the popup is shown.
            AnalyticsManager.INSTANCE.trackEvent(AnalyticsEvent.SCREEN_UNREDEEMED_PROMPT);
            break;
          case 5:
            // The sheet is hidden, and result 131 with NOT_COLLECTED is set on every emission in
            // this state. An unset orderId throws.
            orderActivity.orderPresenter.setItems(CollectionsKt.listOf(new BaseOrderCard[]{orderActivity.getTooltipController(), orderActivity.getCollectionHelper()}));
            ((CoordinatorLayout) orderActivity.findViewCached(R.id.orderBottomSheet)).setVisibility(View.GONE);
            Intent intent3 = new Intent();
            String notCollectedOrderId = orderActivity.orderId;
            if (notCollectedOrderId != null) {
              intent3.putExtra("orderId", notCollectedOrderId);
              intent3.putExtra("orderState", OrderState.NOT_COLLECTED);
              orderActivity.setResult(131, intent3);
            } else {
              Intrinsics.throwUninitializedPropertyAccessException("orderId");
              throw null;
            }
            break;
          default:
            break;
        }
        // Runs after the state branch so that the state name and swipeActive reflect this update.
        orderActivity.trackScreen(orderActivity.state, orderActivity.swipeActive);
        RecyclerView recyclerView = (RecyclerView) orderActivity.findViewCached(R.id.rvOrder);
        // A new vertical layout manager (orientation 1) and the adapter are attached on every
        // order emission, replacing the previous ones.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(orderActivity);
        linearLayoutManager.setOrientation(1);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(orderActivity.orderPresenter);
        return;
    }
  }
}
