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
import com.app.tgtg.activities.access.EmailCodeAccessActivity;
import com.app.tgtg.activities.access.TermsAccessActivity;
import com.app.tgtg.activities.itemview.ItemViewActivity;
import com.app.tgtg.activities.optin.OptInActivity;
import com.app.tgtg.customview.TGTGLoadingView;

import java.util.ArrayList;
import java.util.List;

import app.analytics2.AnalyticsTracker;
import app.auth2.ThreadSafeLazy;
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
import app.orders.ActiveOrdersFragment;
import app.ui.binding.ItemDetailViews;
import ui.contactus.DelayedAction;

/**
 * One observer class serving several screens; kind picks the body and target must be the matching
 * screen type, or the cast fails.
 */
public final class ActivityLiveDataObserver implements Observer {
    // selects which observer body runs for the target
    public final int kind;
    public final Object target;

    public ActivityLiveDataObserver(Object obj, int i2) {
        this.kind = i2;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        // Kind 0 is the email code screen, 1 terms, 2 embedded checkout, 3 item view, 4 discover,
        // 5 browse map, 6 opt-in, any other value active orders.
        int i2 = this.kind;
        int i3 = 1;
        int i4 = 0;
        switch (i2) {
            case 0:
                NavigationState navigationState = (NavigationState) obj;
                EmailCodeAccessActivity emailCodeAccessActivity = (EmailCodeAccessActivity) this.target;
                int i10 = EmailCodeAccessActivity.emptyFlag;
                a4.b_2.f(emailCodeAccessActivity, "this$0");
                ((TGTGLoadingView) emailCodeAccessActivity.findView(R.ViewIds.loading)).setVisibility(8);
                if (navigationState instanceof NavigationEvent) {
                    NavigationEvent navigationEvent = (NavigationEvent) navigationState;
                    emailCodeAccessActivity.startActivity(navigationEvent.createIntent(emailCodeAccessActivity));
                    if (navigationEvent.slideFromLeft) {
                        // The transition must be set right after startActivity to apply to this
                        // navigation.
                        emailCodeAccessActivity.overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right);
                    } else {
                        emailCodeAccessActivity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left);
                    }
                    // clearTask takes precedence; removeTask is only honored when clearTask is
                    // false.
                    if (navigationEvent.clearTask) {
                        emailCodeAccessActivity.finishAffinity();
                    } else if (navigationEvent.removeTask) {
                        emailCodeAccessActivity.finishAndRemoveTask();
                    }
                    return;
                }
                return;
            case 1:
                TermsAccessActivity termsAccessActivity = (TermsAccessActivity) this.target;
                ArrayList list = (ArrayList) obj;
                int i11 = TermsAccessActivity.emptyFlag;
                a4.b_2.f(termsAccessActivity, "this$0");
                ((TGTGLoadingView) termsAccessActivity.findView(R.ViewIds.loading)).setVisibility(8);
                // An empty country list cannot fill the picker, so the screen reports an error and
                // backs out.
                if (list.isEmpty()) {
                    Toast.makeText(termsAccessActivity, R.string.generic_err_undefined_error, 0).show();
                    termsAccessActivity.onBackPressed();
                    return;
                }
                termsAccessActivity.countryPopup = new CountryPopupWindow(termsAccessActivity, list, new CountrySelectionListener(termsAccessActivity));
                // The resolved country is stored on the view model first, then read back to update
                // the screen.
                termsAccessActivity.getViewModel().selectedCountry = ViewUtilsKt.getNetworkCountry(termsAccessActivity, list);
                termsAccessActivity.setSelectedCountry(termsAccessActivity.getViewModel().selectedCountry);
                return;
            case 2:
                EmbeddedCheckoutFragment embeddedCheckoutFragment = (EmbeddedCheckoutFragment) this.target;
                EmbeddedCheckoutFragment.Factory factory = EmbeddedCheckoutFragment.Companion;
                a4.b_2.f(embeddedCheckoutFragment, "this$0");
                LoadingPopup loadingPopup = embeddedCheckoutFragment.loadingDialog;
                // The loading dialog may never have been created, so it is only dismissed when
                // present.
                if (loadingPopup != null) {
                    loadingPopup.dismissLoading();
                }
                embeddedCheckoutFragment.setupPaymentMethods();
                return;
            case 3:
                ItemViewActivity itemViewActivity = (ItemViewActivity) this.target;
                int i5 = ItemViewActivity.emptyFlag;
                a4.b_2.f(itemViewActivity, "this$0");
                // A null value is ignored, so neither showing nor dismissing happens.
                if (obj != null) {
                    if (((Boolean) obj).booleanValue()) {
                        // The popup is created once and reused across later true values.
                        if (itemViewActivity.loadingPopup == null) {
                            itemViewActivity.loadingPopup = new LoadingPopup(itemViewActivity);
                        }
                        LoadingPopup loadingPopup2 = itemViewActivity.loadingPopup;
                        a4.b_2.c(loadingPopup2);
                        ItemDetailViews itemDetailViews = itemViewActivity.binding;
                        if (itemDetailViews == null) {
                            a4.b_2.r("binding");
                            throw null;
                        }
                        loadingPopup2.showDimmedOver(itemDetailViews.motionLayout);
                        return;
                    }
                    // False dismisses the popup only if one was ever shown.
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
                DiscoverFragment.Companion companion3 = DiscoverFragment.Companion;
                a4.b_2.f(discoverFragment, "this$0");
                // A null list leaves the previous buckets on screen.
                if (list2 != null) {
                    ThreadSafeLazy threadSafeLazy = AnalyticsTracker.instance;
                    Context requireContext = discoverFragment.requireContext();
                    a4.b_2.d(requireContext, "requireContext()");
                    ((AnalyticsTracker) threadSafeLazy.getValue(requireContext)).flush();
                    DiscoverAdapter discoverAdapter = discoverFragment.bucketAdapter;
                    if (discoverAdapter != null) {
                        discoverAdapter.buckets.clear();
                        discoverAdapter.buckets.addAll(list2);
                        discoverAdapter.notifyDataSetChanged();
                        // The follow-up action runs one second after the new buckets are shown.
                        new Handler(Looper.getMainLooper()).postDelayed(new DelayedAction(discoverFragment, 3), 1000L);
                        return;
                    }
                    a4.b_2.r("adapter");
                    throw null;
                }
                return;
            case 5:
                BrowseMapFragment browseMapFragment = (BrowseMapFragment) this.target;
                Boolean bool2 = (Boolean) obj;
                int i12 = BrowseMapFragment.emptyFlag;
                a4.b_2.f(browseMapFragment, "this$0");
                // Only a change from the last state animates; repeats of the same value do
                // nothing.
                if (!a4.b_2.a(browseMapFragment.lastState, bool2)) {
                    RelativeLayout relativeLayout = (RelativeLayout) browseMapFragment.findViewCached(R.ViewIds.locationLayout);
                    float[] fArr = new float[1];
                    a4.b_2.d(bool2, "it");
                    if (bool2.booleanValue()) {
                        // True moves the layout up by the offset, false moves it down; with an
                        // offset of 120 px that is -120 or 120.
                        i3 = -1;
                    }
                    fArr[0] = browseMapFragment.overlayOffsetPx * ((float) i3);
                    ObjectAnimator ofFloat = ObjectAnimator.ofFloat(relativeLayout, "translationY", fArr);
                    // Auto-cancel stops a running translation animation on the same property when
                    // a new one starts.
                    ofFloat.setAutoCancel(true);
                    ofFloat.setDuration(500);
                    ofFloat.start();
                    // The item list is hidden only when the value is true; false does not make it
                    // visible again.
                    if (bool2.booleanValue()) {
                        ((RecyclerView) browseMapFragment.findViewCached(R.ViewIds.itemList)).setAlpha(0.0f);
                        ((RecyclerView) browseMapFragment.findViewCached(R.ViewIds.itemList)).setVisibility(8);
                    }
                    // Stored after the animation so the next equal value is skipped.
                    browseMapFragment.lastState = bool2;
                    return;
                }
                return;
            case 6:
                Boolean bool = (Boolean) obj;
                OptInActivity optInActivity = (OptInActivity) this.target;
                int i6 = OptInActivity.emptyFlag;
                a4.b_2.f(optInActivity, "this$0");
                a4.b_2.d(bool, "it");
                // True asks the user to open notification settings; false closes the screen
                // downward.
                if (bool.booleanValue()) {
                    ConfirmPopupBuilder confirmPopupBuilder = new ConfirmPopupBuilder(optInActivity);
                    confirmPopupBuilder.setTitle(R.string.order_card_push_alert_title);
                    confirmPopupBuilder.setDescription(R.string.order_card_push_alert_description);
                    confirmPopupBuilder.setPositiveText(R.string.order_card_push_alert_positive_btn);
                    confirmPopupBuilder.positiveAction = new OpenNotificationSettings(optInActivity);
                    confirmPopupBuilder.setNegativeText(R.string.order_card_push_alert_negative_btn);
                    // The popup cannot be dismissed by touching outside, so one of its buttons
                    // must be used.
                    confirmPopupBuilder.outsideTouchable = false;
                    confirmPopupBuilder.show();
                    return;
                }
                optInActivity.finish();
                optInActivity.overridePendingTransition(R.anim.stay, R.anim.slide_out_from_top_to_bottom);
                return;
            default:
                ArrayList arrayList = (ArrayList) obj;
                ActiveOrdersFragment activeOrdersFragment = (ActiveOrdersFragment) this.target;
                ActiveOrdersFragment.Companion companion4 = ActiveOrdersFragment.Companion;
                a4.b_2.f(activeOrdersFragment, "this$0");
                OrderListAdapter orderListAdapter = activeOrdersFragment.adapter;
                // The adapter must already exist when orders arrive; a null adapter throws here.
                a4.b_2.c(orderListAdapter);
                a4.b_2.d(arrayList, "it");
                orderListAdapter.orders = arrayList;
                orderListAdapter.notifyDataSetChanged();
                activeOrdersFragment.getLoader().hide();
                SwipeRefreshLayout swipeRefreshLayout = activeOrdersFragment.swipeLayout;
                if (swipeRefreshLayout == null) {
                    a4.b_2.r("swipeLayout");
                    throw null;
                }
                swipeRefreshLayout.setRefreshing(false);
                // i3 ends as 1 for an empty list and 0 otherwise, so the error view shows only
                // when there are no orders.
                if (arrayList.size() != 0) {
                    i3 = 0;
                }
                View view = activeOrdersFragment.getView();
                if (view != null) {
                    // Each view is looked up and null-checked separately, as the layout may lack
                    // any of them.
                    LinearLayout linearLayout = (LinearLayout) view.findViewById(R.ViewIds.error_view);
                    if (linearLayout != null) {
                        if (i3 == 0) {
                            i4 = 8;
                        }
                        linearLayout.setVisibility(i4);
                    }
                    TextView textView = (TextView) view.findViewById(R.ViewIds.error_title);
                    if (textView != null) {
                        textView.setText(R.string.orders_list_error_no_active_orders_title);
                    }
                    TextView textView2 = (TextView) view.findViewById(R.ViewIds.error_description);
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
