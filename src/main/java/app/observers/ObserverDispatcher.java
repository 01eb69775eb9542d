/*
 * Routes the onChanged callbacks of several unrelated screens through one Observer class. The
 * constructor stores a target object and a numeric selector, and onChanged casts both the target
 * and the emitted value to the types that selector expects before running that screen's handler.
 * The handlers cover an Adyen QR countdown, email-code polling results, a country picker list,
 * onboarding and opt-in navigation events, redirect-based payment completion, favourite toggles, a
 * discover bucket and paged map items. No state is shared between cases, since each handler reads
 * and writes fields of its own target. A target or value of the wrong type for the selector fails
 * with ClassCastException.
 */
package app.observers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.analytics2.AnalyticsEvent;
import app.analytics2.AnalyticsManager;
import app.auth2.ViewUtilsKt;
import app.bottomsheet.CountryPopupWindow;
import app.bottomsheet.LoadingPopup;
import app.browse.map.BrowseMapFragment;
import app.browse.map.ItemsObserverCoroutine;
import app.browse.map.NoOpAction;
import app.checkout.CheckoutFragment;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Job;
import app.database.SearchFilterManager;
import app.database.UserSession;
import app.discover2.DiscoverFragment;
import app.listeners.CountryChangeForwarder;
import app.listeners.CountryDialogFragment;
import app.listeners.LoginType;
import app.listeners.OnboardingViewModel;
import app.map.MapBounds;
import app.map.GeoPoint;
import app.mapapi.MapController;
import app.map.cluster.ClusterManagerAdapter;
import app.map.render.AnimatedClusterRenderer;
import app.model.filter.ScreenEvent;
import app.navigation.NavigationEvent;
import app.onboarding.OnboardingFragment;
import app.payment.RedirectState;
import app.settings.AppSettings2;
import app.ui.binding.ItemDetailViews;
import app.ui.discover.DiscoverItemAdapter;
import kotlin.jvm.internal.Intrinsics;

import com.adyen.checkout.components.ActionComponentData;
import com.adyen.checkout.qrcode.QRCodeView;
import com.adyen.checkout.qrcode.TimerData;
import com.app.tgtg.R;
import com.app.tgtg.activities.access.EmailCodeAccessActivity;
import com.app.tgtg.activities.checkout.viewmodels.PaymentViewModel;
import com.app.tgtg.activities.itemview.ItemViewActivity;
import com.app.tgtg.activities.optin.OptInActivity;
import com.app.tgtg.customview.TGTGLoadingView;
import com.app.tgtg.model.remote.discover.response.DiscoverBucket;
import com.app.tgtg.model.remote.item.response.Item;
import com.app.tgtg.model.remote.order.AuthorizationPayload;
import com.app.tgtg.services.user.AuthPolling;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

// One observer class shared by several screens; classId selects which handler runs.
public final class ObserverDispatcher implements Observer {

    /**
     * Selects the handler in onChanged: 0 through 7 each pick a dedicated case, and any other
     * value falls through to the opt-in handler in the default branch.
     */
    public final int classId;
    /**
     * The screen or view the handler acts on. It is cast on every call to the type that classId
     * requires, so it must match the selector given to the constructor.
     */
    public final Object INSTANCE;

    public ObserverDispatcher(Object obj, int classId) {
        this.classId = classId;
        this.INSTANCE = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        // Scratch value read only by the email polling case; it starts at -1 so that neither of
        // that case's branches runs by default.
        int stateIndex = -1;
        switch (this.classId) {
            case 0:
                // Hands each countdown tick straight to AdyenQrCallbacks and does nothing else.
                AdyenQrCallbacks.onTimerTick((QRCodeView) this.INSTANCE, (TimerData) obj);
                return;
            case 1:
                EmailCodeAccessActivity emailCodeAccessActivity = (EmailCodeAccessActivity) this.INSTANCE;
                AuthPolling.PollingState pollingState = (AuthPolling.PollingState) obj;
                Log.d("Polling", Intrinsics.stringPlus("activity, state: ", pollingState));
                // SUCCESS is handled as a successful verification and FAILED as a failure; any
                // other state is ignored.
                if (pollingState == AuthPolling.PollingState.SUCCESS) {
                    stateIndex = 1;
                } else if (pollingState == AuthPolling.PollingState.FAILED) {
                    stateIndex = 2;
                }
                if (stateIndex == 1) {
                    OnboardingViewModel onboardingViewModel = emailCodeAccessActivity.getOnboardingViewModel();
                    LoginType dialogBuilderHolder = LoginType.EMAIL_USER;
                    // The email is marked verified before any tracking, so the flag is set even if
                    // the preferences lookup below throws.
                    UserSession.INSTANCE.getUserSettings().setUserEmailVerified(true);
                    SharedPreferences sharedPreferences = AppSettings2.appSettingsPrefs;
                    // The preferences object is assigned elsewhere; reading it before then throws
                    // the uninitialized-property exception rather than falling back to a default.
                    if (sharedPreferences == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("appsettings");
                        throw null;
                    } else if (sharedPreferences.getBoolean("emailSignupOngoing", false)) {
                        onboardingViewModel.trackSignupEvent(dialogBuilderHolder, "Polling");
                    } else {
                        onboardingViewModel.trackLoginEvent(dialogBuilderHolder, "Polling");
                    }
                    // After this reset to IDLE, the next value this observer receives maps to
                    // neither branch, so the success handling does not run again for the same
                    // poll.
                    AuthPolling.state.setValue(AuthPolling.PollingState.IDLE);
                    return;
                } else if (stateIndex != 2) {
                    return;
                } else {
                    // On failure the screen closes (finish is called only if it is not already
                    // finishing), and a long toast (duration 1) reports a generic error.
                    if (!emailCodeAccessActivity.isFinishing()) {
                        emailCodeAccessActivity.finish();
                    }
                    Toast.makeText(emailCodeAccessActivity, R.string.generic_err_undefined_error, 1).show();
                    return;
                }
            case 2:
                CountryDialogFragment countryDialogFragment = (CountryDialogFragment) this.INSTANCE;
                ArrayList arrayList = (ArrayList) obj;
                ((TGTGLoadingView) countryDialogFragment.findView(R.id.loading)).setVisibility(View.GONE);
                // An empty list is treated as a load failure: a short toast is shown and the
                // dialog closes without building the popup.
                if (arrayList.isEmpty()) {
                    Toast.makeText(countryDialogFragment.getContext(), R.string.generic_err_undefined_error, 0).show();
                    countryDialogFragment.dismiss();
                    return;
                }
                // The popup is built from the raw list, while the view model receives the list as
                // processed by getNetworkCountry. showCountries then reads the list back from the
                // view model, not from arrayList.
                countryDialogFragment.countryPopup = new CountryPopupWindow(countryDialogFragment.requireContext(), arrayList, new CountryChangeForwarder(countryDialogFragment));
                OnboardingViewModel onboardingViewModel2 = countryDialogFragment.getOnboardingViewModel();
                Context requireContext = countryDialogFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                onboardingViewModel2.setCountries(ViewUtilsKt.getNetworkCountry(requireContext, arrayList));
                countryDialogFragment.showCountries(countryDialogFragment.getOnboardingViewModel().getCountries());
                return;
            case 3:
                Fragment onboardingFragment = (OnboardingFragment) this.INSTANCE;
                NavigationEvent navigationEvent = (NavigationEvent) obj;
                // A null event is ignored.
                if (navigationEvent != null) {
                    NavigationEvent startActivityEvent = navigationEvent;
                    FragmentActivity requireActivity = onboardingFragment.requireActivity();
                    // The event turns itself into an Intent for the host activity, and the slide
                    // transition is set right after startActivity so that it applies to this
                    // launch.
                    onboardingFragment.startActivity(startActivityEvent.toIntent(requireActivity));
                    onboardingFragment.requireActivity().overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left);
                    // With clearStack set, finishAffinity closes the host activity and the
                    // activities below it in the task that share its affinity.
                    if (startActivityEvent.clearStack) {
                        Activity activity = onboardingFragment.requireActivity();
                        activity.finishAffinity();
                        return;
                    }
                    return;
                }
                return;
            case 4:
                CheckoutFragment checkoutFragment = (CheckoutFragment) this.INSTANCE;
                ActionComponentData actionComponentData = (ActionComponentData) obj;
                Intrinsics.checkNotNullParameter(checkoutFragment, "this$0");
                // A missing payment id is recovered from the stored redirect state, but only when
                // that state has a timestamp and is less than 12 minutes old.
                if (checkoutFragment.getPaymentViewModel().getPaymentId() == null) {
                    AppSettings2 appSettings2 = AppSettings2.INSTANCE;
                    // Example: a redirect stored 5 minutes ago gives 300000 ms, below the 720000
                    // ms limit, so the id is restored. A zero timestamp, or one 13 minutes old
                    // (780000 ms), takes the error path instead: it hides the loading popup, shows
                    // a short toast and logs the reason.
                    if (!(appSettings2.getRedirectState().timestamp != 0L && System.currentTimeMillis() - appSettings2.getRedirectState().timestamp < TimeUnit.MINUTES.toMillis(12L))) {
                        LoadingPopup loadingPopup = checkoutFragment.loadingPopup;
                        if (loadingPopup != null) {
                            loadingPopup.dismissLoading();
                        }
                        Toast.makeText(checkoutFragment.requireContext(), R.string.generic_err_undefined_error, 0).show();
                        AnalyticsManager.INSTANCE.trackEventWithProperty(AnalyticsEvent.DEBUG_PAY_REDIRECT_FAILED, "Reason", "PaymentId is null");
                        return;
                    }
                    RedirectState redirectState = appSettings2.getRedirectState();
                    PaymentViewModel paymentViewModel = checkoutFragment.getPaymentViewModel();
                    String str = redirectState.paymentId;
                    Intrinsics.checkNotNullParameter(str, "id");
                    // The id is stored under the paymentId key of the view model's saved state.
                    // The submit step below reads it back through getPaymentId and asserts that it
                    // is non-null.
                    paymentViewModel.savedState.set("paymentId", str);
                    AnalyticsManager.INSTANCE.trackEvent(AnalyticsEvent.DEBUG_PAY_REDIRECT_PAYMENT_ID_RESTORED);
                }
                // An earlier payment job on this view model is cancelled before submitting, so it
                // does not keep running alongside the new submission.
                checkoutFragment.resetPaymentState();
                Job paymentJob = checkoutFragment.getPaymentViewModel().paymentJob;
                if (paymentJob != null) {
                    paymentJob.cancel(null);
                }
                PaymentViewModel paymentViewModel2 = checkoutFragment.getPaymentViewModel();
                String paymentId = checkoutFragment.getPaymentViewModel().getPaymentId();
                Intrinsics.checkNotNull(paymentId);
                // The action's details are sent in their string form and the payment data as it
                // is, together with the user's save-payment-method choice, under the ADYEN
                // provider name.
                paymentViewModel2.submitPayment(paymentId, "ADYEN", new AuthorizationPayload(null, null, checkoutFragment.getPaymentViewModel().savePaymentMethod, null, "adyenAdditionalAuthorizationPayload", null, String.valueOf(actionComponentData.getDetails()), actionComponentData.getPaymentData(), null, null));
                return;
            case 5:
                ItemViewActivity itemViewActivity = (ItemViewActivity) this.INSTANCE;
                Boolean bool = (Boolean) obj;
                Intrinsics.checkNotNullParameter(itemViewActivity, "this$0");
                // A null value means there is no favourite change to report.
                if (bool != null) {
                    boolean booleanValue = bool.booleanValue();
                    // When this activity is not the task root, a RESULT_OK (-1) Intent carries the
                    // item id and the new favourite state. This step requires the item LiveData to
                    // already hold an item that has an id.
                    if (!itemViewActivity.isTaskRoot()) {
                        Object value = itemViewActivity.getViewModel().item.getValue();
                        Intrinsics.checkNotNull(value);
                        String itemId = ((Item) value).getInformation().getItemId();
                        Intrinsics.checkNotNull(itemId);
                        Intent intent = new Intent();
                        intent.putExtra("favorite_changed", true);
                        intent.putExtra("itemId", itemId);
                        intent.putExtra("favorite", booleanValue);
                        itemViewActivity.setResult(-1, intent);
                    }
                    // The added animation plays only when the item became a favourite; removing a
                    // favourite shows nothing.
                    if (booleanValue) {
                        ItemDetailViews itemDetailViews = itemViewActivity.binding;
                        if (itemDetailViews != null) {
                            itemDetailViews.messageBar.showAddedAnimation();
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    }
                    return;
                }
                return;
            case 6:
                DiscoverFragment discoverFragment = (DiscoverFragment) this.INSTANCE;
                DiscoverBucket discoverBucket = (DiscoverBucket) obj;
                Intrinsics.checkNotNullParameter(discoverFragment, "this$0");
                // A null bucket and an adapter that has not been created yet are both skipped.
                // Otherwise the adapter gets the bucket's items together with its display type.
                if (discoverBucket != null) {
                    DiscoverItemAdapter discoverItemAdapter = discoverFragment.bucketAdapter;
                    if (discoverItemAdapter == null) {
                        return;
                    }
                    discoverItemAdapter.submitItems(discoverBucket.getItems(), discoverBucket.getDisplayType());
                    return;
                }
                return;
            case 7:
                BrowseMapFragment browseMapFragment = (BrowseMapFragment) this.INSTANCE;
                ArrayList list2 = (ArrayList) obj;
                Intrinsics.checkNotNullParameter(browseMapFragment, "this$0");
                // ItemsObserverCoroutine is launched on the fragment's own scope. Any exception
                // thrown while launching is swallowed, so the item handling below still runs.
                try {
                    BuildersKt.launch(browseMapFragment, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ItemsObserverCoroutine(browseMapFragment));
                } catch (Throwable unused) {
                }
                // No items on screen and none in this batch means an empty result. With no filter
                // and no search text, the error state carries a Back event; otherwise it carries a
                // snackbar event with a no-op action. Refreshing then stops, and both the cluster
                // renderer and the map are cleared.
                if (browseMapFragment.items.isEmpty() && list2.isEmpty()) {
                    SearchFilterManager searchFilterManager = SearchFilterManager.INSTANCE;
                    if (!searchFilterManager.getFilter().hasAnyFilter() && !searchFilterManager.getFilter().hasSearchText()) {
                        browseMapFragment.showErrorState(ScreenEvent.Back.INSTANCE);
                    } else {
                        browseMapFragment.showErrorState(new ScreenEvent.ShowSnackbar(NoOpAction.INSTANCE));
                    }
                    browseMapFragment.getViewModel().isRefreshing().setValue(Boolean.FALSE);
                    AnimatedClusterRenderer animatedClusterRenderer = browseMapFragment.clusterRenderer;
                    if (animatedClusterRenderer == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("clusterRenderer");
                        throw null;
                    }
                    animatedClusterRenderer.clear();
                    MapController mapAdapter = browseMapFragment.mapAdapter;
                    if (mapAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mapAdapter");
                        throw null;
                    }
                    mapAdapter.clear();
                    return;
                }
                // A batch that is not empty removes any error state shown earlier.
                if (browseMapFragment.errorShown) {
                    browseMapFragment.hideErrorState();
                }
                // The cluster manager receives only the batch that arrives while hasFetched is
                // set, and the flag is cleared at once. Later batches are only appended to items.
                if (browseMapFragment.hasFetched) {
                    browseMapFragment.hasFetched = false;
                    ClusterManagerAdapter clusterManagerAdapter = browseMapFragment.clusterManagerAdapter;
                    if (clusterManagerAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("clusterManagerAdapter");
                        throw null;
                    }
                    clusterManagerAdapter.addItems(list2);
                    ClusterManagerAdapter clusterManagerAdapter2 = browseMapFragment.clusterManagerAdapter;
                    if (clusterManagerAdapter2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("clusterManagerAdapter");
                        throw null;
                    }
                    clusterManagerAdapter2.cluster();
                }
                // items accumulates every page, and the list view is refreshed from the whole
                // accumulation, not just this batch.
                browseMapFragment.items.addAll(list2);
                browseMapFragment.updateItemList(browseMapFragment.items);
                // A full page of 400 means more items may follow, so the next page is requested.
                // The pre-increment stores the new count before the call: pageCount 2 becomes 3,
                // and page 3 is fetched.
                if (list2.size() == 400) {
                    browseMapFragment.fetchMapItems(++browseMapFragment.pageCount);
                } else if (!browseMapFragment.items.isEmpty() && browseMapFragment.currentBounds != null) {
                    // The loop visits every item without stopping early and records only whether
                    // at least one item lies inside the current bounds.
                    Iterator<Item> iterator = browseMapFragment.items.iterator();
                    boolean found = false;
                    while (iterator.hasNext()) {
                        Item next = iterator.next();
                        MapBounds currentBounds = browseMapFragment.currentBounds;
                        if (currentBounds != null && app.browse.map.BrowseMapFragmentKt.contains(currentBounds, next.getPosition())) {
                            found = true;
                        }
                    }
                    // If no item lies inside the bounds, a search marker is drawn at the last
                    // position. When there is no last position, the handler returns at once.
                    if (!found) {
                        GeoPoint geoPoint = browseMapFragment.lastPosition;
                        if (geoPoint == null) {
                            return;
                        }
                        browseMapFragment.drawSearchMarker(geoPoint);
                    }
                }
                // Refreshing stops only on a short, final page; after a full page it stays on
                // while the next page loads.
                if (list2.size() < 400) {
                    browseMapFragment.getViewModel().isRefreshing().setValue(Boolean.FALSE);
                    return;
                }
                return;
            default:
                // Every classId outside 0 to 7 lands here.
                OptInActivity optInActivity = (OptInActivity) this.INSTANCE;
                NavigationEvent optInEvent = (NavigationEvent) obj;
                if (optInEvent != null) {
                    // There are three outcomes. A first opt-in closes this screen and opens the
                    // next one. A re-opt-in opens the next screen while keeping this one, records
                    // the push prompt as seen and runs only when the prompt is unseen for this
                    // user and notifications are off. Any other re-opt-in just closes with a
                    // slide-down.
                    boolean isReOptIn = optInActivity.isReOptIn();
                    String userId = UserSession.INSTANCE.getUser().getUserId();
                    SharedPreferences userSettingsPrefs = AppSettings2.usersettings;
                    // The seen flag is keyed by user id, so each account on the device is tracked
                    // separately.
                    boolean reOptInPushSeen = userSettingsPrefs.getBoolean(userId + "_reOptInPushSeen", false);
                    // Push can still be switched on only while the system does not allow it yet.
                    boolean pushEnabled = !NotificationManagerCompat.from(optInActivity).areNotificationsEnabled();
                    if (!isReOptIn) {
                        // finish is called before startActivity; the new activity still starts,
                        // and the slide transition applies to it.
                        optInActivity.finish();
                        optInActivity.startActivity(optInEvent.toIntent(optInActivity));
                        optInActivity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left);
                    } else if (!reOptInPushSeen && pushEnabled) {
                        userSettingsPrefs.edit().putBoolean(Intrinsics.stringPlus(userId, "_reOptInPushSeen"), true).apply();
                        optInActivity.startActivity(optInEvent.toIntent(optInActivity));
                        optInActivity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left);
                    } else {
                        optInActivity.finish();
                        optInActivity.overridePendingTransition(R.anim.stay, R.anim.slide_out_from_top_to_bottom);
                    }
                }
                return;
        }
    }
}
