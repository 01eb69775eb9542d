/*
 * Adapts one captured target to many listener interfaces: inset padding on the item screen, saving
 * a reverse-geocoded location, reporting errors as false, clearing dropped-metric rows, storing a
 * review handle, privacy result snackbars, Crashlytics report cleanup, pull-to-refresh on two
 * lists, state saving and text edits. Methods that serve several purposes switch on kind, and the
 * rest cast target directly to the one type they use. Pairing a kind with a target of another type
 * fails at that cast.
 */
package com.adyen.checkout.card;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bridge.Tasks;
import com.adyen.checkout.card.ui.AddressFormInput;
import com.adyen.checkout.components.ui.view.AdyenTextInputEditText;
import com.adyen.checkout.components.ui.view.AddressFieldInput;
import com.adyen.checkout.components.ui.view.CardFieldInput;
import com.app.tgtg.activities.itemview.ItemViewActivity;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.PrivacyActivity;
import com.app.tgtg.model.remote.mapService.response.ReverseLookupResponse;
import com.google.android.play.core.review.ReviewInfo;
import app.obnedor.common.BaseActivity;
import consumers.ValueConsumer;
import core.Logger;
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;
import crash.CrashlyticsController;
import app.ui.binding.ItemDetailViews;
import app.discover3.DiscoverCardHolder;
import app.auth2.ViewUtilsKt;
import app.animation.FavoritesFragment;
import handlers.Callback;
import kotlin.jvm.internal.Intrinsics;
import java.io.File;
import java.util.Objects;
import app.challenge.ChallengeUtils;
import locationpicker.LocationManager2;
import metrics.MetricsLogger;
import orders.InactiveOrdersFragment;
import paging.PageLoader;
import playcore.ReviewCallback;
import playcore.ReviewRequestTask;
import io.reactivex.rxjava3.functions.Consumer;
import app.settings.AppSettings2;
import app.bottomsheet.SnackbarBuilder;
import state.Holder;
import storage.MetricsUploader;
import tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import app.database.UserSession;

public final class MultiCallbackDispatcher implements AdyenTextInputEditText.Listener,
        Consumer,
        SwipeRefreshLayout.OnRefreshListener,
        ReviewCallback,
        androidx.activity.result.ActivityResultCallback,
        Tasks.Applier,
        MetricsUploader.DatabaseTask,
        Callback,
        OnCompleteListener
{
    // kind selects which captured callback this instance serves
    public final int kind;
    /**
     * Cast in each method to whatever type that method and kind require.
     */
    public final Object target;

    public MultiCallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 2 lays out the item screen from insets. Kind 3 stores a reverse lookup result. Every
     * other kind treats input as an error for a ValueConsumer.
     */
    @Override
    public final void accept(Object input) {
        switch (kind) {
            case 2:
                {
                    ItemViewActivity activity = (ItemViewActivity) target;
                    BaseActivity.MarginInsets insets = (BaseActivity.MarginInsets) input;
                    int initialState = ItemViewActivity.INITIAL_STATE;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    // The binding must be set before insets arrive. Otherwise this throws and no
                    // padding is applied.
                    ItemDetailViews binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    {
                        LinearLayout ibBackContainer = binding.ibBackContainer;
                        Intrinsics.checkNotNullExpressionValue(ibBackContainer, "ibBackContainer");
                        // The same top offset goes to all four top-row views so they shift down by
                        // the same amount. The value 13 is passed to applyPadding as it is.
                        ChallengeUtils.applyPadding(
                                ibBackContainer,
                                insets.topOffset,
                                0,
                                13
                        );
                    }

                    {
                        LinearLayout ibFavoriteContainer = binding.ibFavoriteContainer;
                        Intrinsics.checkNotNullExpressionValue(ibFavoriteContainer, "ibFavoriteContainer");
                        ChallengeUtils.applyPadding(
                                ibFavoriteContainer,
                                insets.topOffset,
                                0,
                                13
                        );
                    }

                    {
                        LinearLayout ibShareContainer = binding.ibShareContainer;
                        Intrinsics.checkNotNullExpressionValue(ibShareContainer, "ibShareContainer");
                        ChallengeUtils.applyPadding(
                                ibShareContainer,
                                insets.topOffset,
                                0,
                                13
                        );
                    }

                    {
                        TextView tvStoreNameTop = binding.tvStoreNameTop;
                        Intrinsics.checkNotNullExpressionValue(tvStoreNameTop, "tvStoreNameTop");
                        ChallengeUtils.applyPadding(
                                tvStoreNameTop,
                                insets.topOffset,
                                0,
                                13
                        );
                    }

                    {
                        Button btnPositive = binding.btnPositive;
                        Intrinsics.checkNotNullExpressionValue(btnPositive, "btnPositive");
                        // The bottom offset is added to the button's margin, not to its padding.
                        ViewUtilsKt.addToBottomMargin(
                                btnPositive,
                                insets.bottomOffset
                        );
                    }

                    return;
                }
            case 3:
                {
                    LocationManager2 location = (LocationManager2) target;
                    ReverseLookupResponse response = (ReverseLookupResponse) input;
                    LocationManager2.Companion factory = LocationManager2.FACTORY;
                    Intrinsics.checkNotNullParameter(location, "this$0");
                    // component1 yields the location, which is set in memory first and then
                    // persisted.
                    String savedLocation = response.component1(); location.setSavedLocation(savedLocation);
                    UserSession.Companion userCompanion = UserSession.Companion;
                    String userId = UserSession.INSTANCE.getUser().getUserId();
                    SharedPreferences preferences = AppSettings2.usersettings;
                    if (preferences == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("usersettings");
                        throw null;
                    }
                    // Stored per user under the user id followed by "_yourlocation". usersettings
                    // must already be initialized.
                    preferences.edit().putString(Intrinsics.stringPlus(userId, "_yourlocation"), savedLocation).apply();
                    return;
                }
            default:
                {
                    // The throwable is not inspected. Any error reaches the consumer as false.
                    ValueConsumer consumer = (ValueConsumer) target;
                    Throwable error = (Throwable) input;
                    Intrinsics.checkNotNull(consumer);
                    consumer.accept(Boolean.FALSE);
                    return;
                }
        }
    }

    @Override
    public final Object apply(Object input) {
        // Runs against the database that is handed in. It deletes every row of log_event_dropped,
        // then stamps last_metrics_upload_ms with the uploader's current time, so a time of 1000
        // becomes SET last_metrics_upload_ms=1000. Returns null because there is no result.
        MetricsUploader uploader = (MetricsUploader) target;
        SQLiteDatabase database = (SQLiteDatabase) input;
        MetricsLogger logger = MetricsUploader.logger;
        Objects.requireNonNull(uploader);
        database.compileStatement("DELETE FROM log_event_dropped").execute();
        database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + uploader.timeSource.currentTimeMs()).execute();
        return null;
    }

    @Override
    public final void onReviewRequestComplete(ReviewRequestTask request) {
        // The review handle is stored only on success. A failed request leaves the previous
        // reviewInfo in place.
        DiscoverCardHolder holder = (DiscoverCardHolder) target;
        int initialState = DiscoverCardHolder.INITIAL_STATE;
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(request, "request");
        if (request.isSuccessful()) {
            holder.reviewInfo = (ReviewInfo) request.getResult();
        }
    }

    @Override
    public final void onActivityResult(Object result) {
        PrivacyActivity activity = (PrivacyActivity) target;
        androidx.activity.result.ActivityResult activityResult = (androidx.activity.result.ActivityResult) result;
        int defaultValue = PrivacyActivity.defaultValue;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Only result code 1338 shows the confirmation. Any other code, RESULT_OK included, shows
        // nothing.
        if (activityResult.getResultCode() == 1338) {
            SnackbarBuilder snackbar = new SnackbarBuilder(activity);
            snackbar.withMessage(com.app.tgtg.R.string.privacy_request_data_snackbar_success);
            snackbar.setSource(activity);
            snackbar.show();
        }
    }

    @Override
    public final Object onReportTaskComplete(Task task) {
        // Returns true when the report task succeeded and false otherwise. The result is boxed as
        // a Boolean.
        Objects.requireNonNull((CrashlyticsController) target);
        boolean enqueued;
        if (task.isSuccessful()) {
            CrashlyticsReportWithSessionId crashReport = (CrashlyticsReportWithSessionId) task.getResult();
            Logger log = Logger.DEFAULT;
            log.info(new StringBuilder("Crashlytics report successfully enqueued to DataTransport: ")
                    .append(crashReport.getSessionId()).toString());
            File report = crashReport.getReportFile();
            // A failed delete is only logged as a warning. The result stays true because the
            // report was already enqueued.
            if (report.delete()) {
                log.info(new StringBuilder("Deleted report file: ").append(report.getPath()).toString());
            } else {
                log.warn(new StringBuilder("Crashlytics could not delete report file: ").append(report.getPath())
                        .toString(), null);
            }
            enqueued = true;
        } else {
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
            enqueued = false;
        }

        return enqueued;
    }

    @Override
    public final void onRefresh() {
        // Kind 5 refreshes the favorites list. Every other kind refreshes the inactive orders
        // list.
        switch (kind) {
            case 5:
                {
                    FavoritesFragment fragment = (FavoritesFragment) target;
                    FavoritesFragment.Companion companion = FavoritesFragment.Companion;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // The list is reset only when it has items, and then the view model's current
                    // page is always loaded.
                    if (fragment.getAdapter().getItemCount() != 0) {
                        fragment.reset();
                    }

                    fragment.loadData(fragment.getViewModel().currentPage());
                    return;
                }
            default:
                {
                    InactiveOrdersFragment fragment = (InactiveOrdersFragment) target;
                    InactiveOrdersFragment.Companion companion = InactiveOrdersFragment.Companion;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    fragment.getScrollHelper().attach(fragment.getView());
                    // An empty list shows the empty state without loading anything. A non-empty
                    // list is cleared and reloaded from page 0, which requires pageLoader to be
                    // set.
                    if (fragment.pagingAdapter.getItemCount() == 0) {
                        fragment.showEmpty();
                    } else {
                        fragment.pagingAdapter.clear();
                        PageLoader pageLoader = fragment.pageLoader;
                        Intrinsics.checkNotNull(pageLoader);
                        pageLoader.loadPage(0);
                    }

                    SwipeRefreshLayout swipeLayout = fragment.swipeLayout;
                    if (swipeLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("swipeLayout");
                        throw null;
                    }

                    // The refresh indicator is turned off here in both branches. swipeLayout must
                    // be initialized.
                    swipeLayout.setRefreshing(false);
                    return;
                }
        }
    }

    /**
     * Hands the bundle to the holder's savedState.
     */
    @Override
    public final void saveState(Bundle state) {
        ((Holder) target).savedState.save(state);
    }

    @Override
    public final void onTextChanged(Editable editable) {
        // Kind 0 routes the edit to the card field handler with target as a CardView. Every other
        // kind routes it to the address field handler.
        switch (kind) {
            case 0:
                CardFieldInput.onTextChanged((CardView) target, editable);
                return;
            default:
                AddressFieldInput.onTextChanged((AddressFormInput) target, editable);
                return;
        }
    }
}
