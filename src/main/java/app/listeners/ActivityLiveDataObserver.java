/*
 * Routes LiveData emissions to one of eight screen-specific handlers, chosen by the integer kind
 * given at construction. Each branch casts both the stored target and the emitted value to the
 * types it expects. Kinds 0 to 6 handle navigation from the email-code screen, the terms screen's
 * country list, checkout payment setup, an item loading popup, discover buckets, the browse-map
 * overlay and the notification opt-in. Any other kind updates the active orders list. Pairing a
 * kind with the wrong target or value type fails with ClassCastException on the first emission,
 * and every branch touches views, so emissions must arrive on the main thread.
 */
package app.listeners;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.tgtg.R;
import com.app.tgtg.model.remote.Country;
import com.app.tgtg.activities.access.EmailCodeAccessActivity;
import com.app.tgtg.activities.access.TermsAccessActivity;
import com.app.tgtg.activities.itemview.ItemViewActivity;
import com.app.tgtg.activities.optin.OptInActivity;
import com.app.tgtg.customview.TGTGLoadingView;

import java.util.ArrayList;
import java.util.List;

import app.auth2.ViewUtilsKt;
import app.bottomsheet.ConfirmPopupBuilder;
import app.bottomsheet.CountryPopupWindow;
import app.bottomsheet.LoadingPopup;
import app.browse.map.BrowseMapFragment;
import app.checkout.EmbeddedCheckoutFragment;
import app.discover2.DiscoverFragment;
import app.discover3.DiscoverAdapter;
import app.navigation.NavigationEvent;
import app.navigation.NavigationState;
import app.optin.notifications.OpenNotificationSettings;
import app.orderlist.OrderListAdapter;
import orders.ActiveOrdersFragment;
import app.ui.binding.ItemDetailViews;

public final class ActivityLiveDataObserver implements Observer {
    // selects which observer body runs for the target
    public final int kind;
    /**
     * Screen the emissions act on; its runtime type must match the kind, since each branch casts
     * it without checking.
     */
    public final Object target;

    /**
     * The kind is not validated here; any value outside 0 to 6 selects the orders branch.
     */
    public ActivityLiveDataObserver(Object obj, int i2) {
        this.kind = i2;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        int i2 = this.kind;
        // i3 starts at 1 and is reused: in the map branch it becomes the sign of the slide, and in
        // the orders branch it stays 1 only for an empty list.
        int i3 = 1;
        // In the orders branch i4 holds the error view's visibility, 0 (VISIBLE) unless it is
        // changed.
        int i4 = 0;
        switch (i2) {
            case 0:
                NavigationState navigationState = (NavigationState) obj;
                EmailCodeAccessActivity emailCodeAccessActivity = (EmailCodeAccessActivity) this.target;
                // The progress view is hidden for every state, not only for navigation events, so
                // a non-event state still ends the loading display.
                emailCodeAccessActivity.findViewById(R.id.progress).setVisibility(View.GONE);
                if (navigationState instanceof NavigationEvent) {
                    NavigationEvent navigationEvent = (NavigationEvent) navigationState;
                    emailCodeAccessActivity.startActivity(navigationEvent.toIntent(emailCodeAccessActivity));
                    // reverseAnimation picks the left-to-right slide pair, otherwise the
                    // right-to-left pair; overridePendingTransition must follow startActivity to
                    // apply to that launch.
                    if (navigationEvent.reverseAnimation) {
                        emailCodeAccessActivity.overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right);
                    } else {
                        emailCodeAccessActivity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left);
                    }
                    // clearStack takes precedence; finishSelf is only honored when clearStack is
                    // false.
                    if (navigationEvent.clearStack) {
                        emailCodeAccessActivity.finishAffinity();
                    } else if (navigationEvent.finishSelf) {
                        emailCodeAccessActivity.finish();
                    }
                    return;
                }
                return;
            case 1:
                TermsAccessActivity termsAccessActivity = (TermsAccessActivity) this.target;
                ArrayList list = (ArrayList) obj;
                termsAccessActivity.findViewById(R.id.progress).setVisibility(View.GONE);
                // An empty country list is treated as a failure: a short toast (duration 0 is
                // LENGTH_SHORT) is shown and the screen is left, so no popup is built.
                if (list.isEmpty()) {
                    Toast.makeText(termsAccessActivity, R.string.generic_err_undefined_error, 0).show();
                    termsAccessActivity.onBackPressed();
                    return;
                }
                // The popup is built from the full list whether or not a network country is found
                // below.
                termsAccessActivity.setCountryPopup(new CountryPopupWindow(termsAccessActivity, list, new CountrySelectionListener(termsAccessActivity)));
                // The country of the device's network is chosen first when the list has it.
                Country networkCountry = ViewUtilsKt.getNetworkCountry(termsAccessActivity, list);
                if (networkCountry != null) {
                    termsAccessActivity.selectCountry(networkCountry);
                }
                return;
            case 2:
                // The emitted value is ignored; any emission ends the loading dialog, if one
                // exists, and then calls setupPaymentMethods.
                EmbeddedCheckoutFragment embeddedCheckoutFragment = (EmbeddedCheckoutFragment) this.target;
                LoadingPopup loadingPopup = embeddedCheckoutFragment.loadingDialog;
                if (loadingPopup != null) {
                    loadingPopup.dismissLoading();
                }
                embeddedCheckoutFragment.setupPaymentMethods();
                return;
            case 3:
                ItemViewActivity itemViewActivity = (ItemViewActivity) this.target;
                // A null value does nothing; true shows the popup dimmed over the motion layout,
                // and false dismisses it if it exists.
                if (obj != null) {
                    if (((Boolean) obj).booleanValue()) {
                        // The popup is created once, lazily, and reused for later emissions.
                        if (itemViewActivity.loadingPopup == null) {
                            itemViewActivity.loadingPopup = new LoadingPopup(itemViewActivity);
                        }
                        LoadingPopup loadingPopup2 = itemViewActivity.loadingPopup;
                        ItemDetailViews itemDetailViews = itemViewActivity.binding;
                        // If the binding is not yet set, throw null raises NullPointerException.
                        if (itemDetailViews == null) {
                            throw null;
                        }
                        loadingPopup2.showDimmedOver(itemDetailViews.motionLayout);
                        return;
                    }
                    LoadingPopup loadingPopup3 = itemViewActivity.loadingPopup;
                    if (loadingPopup3 != null) {
                        loadingPopup3.dismissLoading();
                        return;
                    }
                    return;
                }
                return;
            case 4:
                DiscoverFragment discoverFragment = (DiscoverFragment) this.target;
                List list2 = (List) obj;
                // A null list leaves the adapter untouched.
                if (list2 != null) {
                    Context requireContext = discoverFragment.requireContext();
                    // Sends the queued analytics events before the new buckets are shown.
                    com.braze.Braze.getInstance(requireContext).requestImmediateDataFlush();
                    DiscoverAdapter discoverAdapter = discoverFragment.adapter;
                    if (discoverAdapter != null) {
                        // Clearing and then adding replaces the buckets inside the adapter's own
                        // list object; notifyDataSetChanged then rebinds every row.
                        discoverAdapter.buckets.clear();
                        discoverAdapter.buckets.addAll(list2);
                        discoverAdapter.notifyDataSetChanged();
                        // A pending preferences tooltip is shown one second after the new buckets.
                        new Handler(Looper.getMainLooper()).postDelayed(discoverFragment::showPreferencesTooltip, 1000L);
                        return;
                    }
                    // Reached only when the fragment has no adapter, where throw null raises
                    // NullPointerException.
                    throw null;
                }
                return;
            case 5:
                BrowseMapFragment browseMapFragment = (BrowseMapFragment) this.target;
                Boolean bool2 = (Boolean) obj;
                // Repeated values are skipped, so the overlay animates only when the state
                // changes; Objects.equals also tolerates a null lastState.
                if (!java.util.Objects.equals(browseMapFragment.lastState, bool2)) {
                    RelativeLayout relativeLayout = (RelativeLayout) browseMapFragment.findViewCached(R.id.locationLayout);
                    float[] fArr = new float[1];
                    // Example: true sets i3 to -1, so with an offset of 200 px the layout animates
                    // to translationY -200; false leaves i3 at 1 and targets +200.
                    if (bool2.booleanValue()) {
                        i3 = -1;
                    }
                    fArr[0] = browseMapFragment.overlayOffsetPx * ((float) i3);
                    ObjectAnimator ofFloat = ObjectAnimator.ofFloat(relativeLayout, "translationY", fArr);
                    // Auto-cancel stops any still-running translationY animation on the same
                    // layout, so a quick flip does not leave two animators competing.
                    ofFloat.setAutoCancel(true);
                    ofFloat.setDuration(500);
                    ofFloat.start();
                    // Only the true state hides the item list, making it fully transparent and
                    // GONE; the false state does not restore it here.
                    if (bool2.booleanValue()) {
                        ((RecyclerView) browseMapFragment.findViewCached(R.id.itemList)).setAlpha(0.0f);
                        ((RecyclerView) browseMapFragment.findViewCached(R.id.itemList)).setVisibility(View.GONE);
                    }
                    // Recorded after animating, so the next emission is compared against this
                    // state.
                    browseMapFragment.lastState = bool2;
                    return;
                }
                return;
            case 6:
                Boolean bool = (Boolean) obj;
                OptInActivity optInActivity = (OptInActivity) this.target;
                // true shows a confirm popup whose positive action opens the notification
                // settings; false closes the screen.
                if (bool.booleanValue()) {
                    ConfirmPopupBuilder confirmPopupBuilder = new ConfirmPopupBuilder(optInActivity);
                    confirmPopupBuilder.setTitle(R.string.order_card_push_alert_title);
                    confirmPopupBuilder.setDescription(R.string.order_card_push_alert_description);
                    confirmPopupBuilder.setPositiveText(R.string.order_card_push_alert_positive_btn);
                    confirmPopupBuilder.positiveAction = new OpenNotificationSettings(optInActivity);
                    confirmPopupBuilder.setNegativeText(R.string.order_card_push_alert_negative_btn);
                    confirmPopupBuilder.outsideTouchable = false;
                    confirmPopupBuilder.show();
                    return;
                }
                optInActivity.finish();
                // Called after finish() so the given animation pair applies to this close.
                optInActivity.overridePendingTransition(R.anim.stay, R.anim.slide_out_from_top_to_bottom);
                return;
            default:
                ArrayList arrayList = (ArrayList) obj;
                ActiveOrdersFragment activeOrdersFragment = (ActiveOrdersFragment) this.target;
                OrderListAdapter orderListAdapter = activeOrdersFragment.getAdapter();
                // The adapter gets the new orders and a full rebind before the loading state and
                // the pull-to-refresh spinner are cleared.
                orderListAdapter.setOrders(arrayList);
                orderListAdapter.notifyDataSetChanged();
                activeOrdersFragment.getStateHelper().dismissLoading();
                SwipeRefreshLayout swipeRefreshLayout = activeOrdersFragment.swipeLayout;
                if (swipeRefreshLayout == null) {
                    // A missing swipe layout raises NullPointerException before the empty-state
                    // view is touched.
                    throw null;
                }
                swipeRefreshLayout.setRefreshing(false);
                // After this, i3 is 1 only when the list is empty.
                if (arrayList.size() != 0) {
                    i3 = 0;
                }
                // getView() is null when the fragment has no view; in that case only the adapter,
                // loading state and spinner are updated.
                View view = activeOrdersFragment.getView();
                if (view != null) {
                    LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.error_view);
                    if (linearLayout != null) {
                        // Example: 3 orders give i3 = 0, so i4 = 8 (GONE) hides the error view; 0
                        // orders keep i4 = 0 (VISIBLE) and show it as the empty state.
                        if (i3 == 0) {
                            i4 = 8;
                        }
                        linearLayout.setVisibility(i4);
                    }
                    // The title and description are set on every emission, even when the error
                    // view is hidden.
                    TextView textView = (TextView) view.findViewById(R.id.error_title);
                    if (textView != null) {
                        textView.setText(R.string.orders_list_error_no_active_orders_title);
                    }
                    TextView textView2 = (TextView) view.findViewById(R.id.error_description);
                    if (textView2 != null) {
                        textView2.setText(R.string.orders_list_error_no_active_orders_description);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
