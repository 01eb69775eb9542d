/*
 * Runs a search, map or voucher action each time a value is accepted, chosen by kind. Kind 0
 * reacts to text in the location search field: short input or a non-expanded sheet resets the
 * field, while three or more characters in an expanded sheet start a location search and arm the
 * clear icon. Kind 1 hides a view, and kind 2 cancels the map's cluster animation. Any other kind
 * submits the voucher code typed in AddVoucherActivity to the API. The target must have the type
 * its kind casts to.
 */
package app.ui.callbacks;

import android.animation.Animator;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.tgtg.R;
import com.app.tgtg.activities.locationpicker.refactored.LocationPickerViewModel;
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.addvoucher.AddVoucherActivity;
import com.app.tgtg.model.remote.item.LatLngInfo;
import com.app.tgtg.model.remote.mapService.request.LocationRequest;
import com.app.tgtg.model.remote.voucher.request.AddVoucherRequest;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.Objects;

import app.api.ApiClient;
import app.api.ApiService;
import app.auth2.ViewUtilsKt;
import app.browse.map.BrowseMapFragment;
import io.reactivex.rxjava3.exceptions.Exceptions;
import app.database.UserSession;
import app.core.Consumer;
import app.map.render.AnimatedClusterRenderer;
import androidx.core.content.ContextCompat;
import app.settings.AppSettings2;
import app.obnedor.common.CapturedActionHandler;
import app.obnedor.common.ResultDispatcher;
import app.voucher.VoucherUiState;
import kotlin.jvm.internal.Intrinsics;

public final class SearchActionConsumer implements Consumer {
    public final Object target;
    public final int kind;

    public SearchActionConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void accept(Object o) {
        switch (kind) {
            case 0: {
                Editable s = (Editable) o;
                LocationPickerView fragment = (LocationPickerView) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(s, "s");
                // A null sheet behavior counts as not expanded.
                boolean expanded = fragment.bottomSheetBehavior != null && fragment.bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED;
                // Example: an expanded sheet with "abc" goes to the search branch, while "ab", or
                // any text when the sheet is not expanded, stays here; this branch reserves 30 dp
                // of right padding, and the search branch narrows it to 10 dp.
                if (!expanded || s.length() <= 2) {
                    ((EditText) fragment.findCachedView(R.id.searchField)).setPadding(
                            ((EditText) fragment.findCachedView(R.id.searchField)).getPaddingLeft(),
                            ((EditText) fragment.findCachedView(R.id.searchField)).getPaddingTop(),
                            ViewUtilsKt.dpToPx(30),
                            ((EditText) fragment.findCachedView(R.id.searchField)).getPaddingBottom()
                    );
                    // Only a left drawable is set here, so a close icon left from an earlier
                    // search is removed; expanded shows the active search icon and collapsed the
                    // plain one.
                    if (fragment.bottomSheetBehavior != null && fragment.bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                        ((EditText) fragment.findCachedView(R.id.searchField)).setCompoundDrawablesWithIntrinsicBounds(
                                ContextCompat.getDrawable(
                                        fragment.getContext(), R.drawable.ic_icons_loc_pick_search_active
                                ), null, null, null
                        );
                    } else {
                        ((EditText) fragment.findCachedView(R.id.searchField))
                                .setCompoundDrawablesWithIntrinsicBounds(
                                        ContextCompat.getDrawable(
                                                fragment.getContext(),
                                                R.drawable.ic_icons_loc_pick_search
                                        ), null, null, null
                                );
                    }
                    ((EditText) fragment.findCachedView(R.id.searchField)).setOnTouchListener(null);
                    // Called on every short or not-expanded change, and the progress bar is hidden
                    // straight after.
                    fragment.clearSearchText();
                    ((ProgressBar) fragment.findCachedView(R.id.progress)).setVisibility(View.GONE);
                    // The error shows only for one or two characters in an expanded sheet: "a"
                    // shows it, but an empty field does not.
                    if (fragment.bottomSheetBehavior != null
                            && fragment.bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED
                            && s.length() < 3
                            && s.toString().length() > 0) {
                        ((TextView) fragment.findCachedView(R.id.searchFieldError)).setVisibility(View.VISIBLE);
                    } else {
                        // Empty text in an expanded sheet clears earlier results and hides the
                        // error; INVISIBLE keeps the error's layout space.
                        if (fragment.bottomSheetBehavior != null
                                && fragment.bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                            LocationPickerFragment viewFragment = fragment.viewFragment;
                            // viewFragment must be set before text events arrive, or this throws
                            // an uninitialized-property exception.
                            if (viewFragment == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("viewFragment");
                                throw null;
                            }
                            viewFragment.clearSearchResults();
                            ((TextView) fragment.findCachedView(R.id.searchFieldError)).setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    LocationPickerFragment viewFragment2 = fragment.viewFragment;
                    if (viewFragment2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewFragment");
                        throw null;
                    }
                    String searchText = s.toString();
                    Intrinsics.checkNotNullParameter(searchText, "searchText");
                    LocationPickerViewModel viewModel = viewFragment2.getViewModel();
                    viewFragment2.getViewModel();
                    // The last saved coordinates bias the search: a saved pair like 55.6 and 12.5
                    // is attached, but if either value is 0.0 the request carries only the query.
                    LatLngInfo latLngInfo = new LatLngInfo(AppSettings2.getLastLatitude(), AppSettings2.getLastLongitude());
                    LocationRequest request = new LocationRequest(null, null);
                    if (latLngInfo.getLatitude() != 0.0 && latLngInfo.getLongitude() != 0.0) {
                        request.setLocation(latLngInfo);
                    }
                    request.setQuery(searchText);
                    viewModel.searchLocation(request);
                    // Saved after the request is issued, so it holds the latest submitted query;
                    // the touch listener attached below makes the new close icon clear the search.
                    viewFragment2.searchText = searchText;
                    ((ProgressBar) fragment.findCachedView(R.id.progress)).setVisibility(View.GONE);
                    ((TextView) fragment.findCachedView(R.id.searchFieldError)).setVisibility(View.INVISIBLE);
                    ((EditText) fragment.findCachedView(R.id.searchField)).setPadding(
                            ((EditText) fragment.findCachedView(R.id.searchField)).getPaddingLeft(),
                            ((EditText) fragment.findCachedView(R.id.searchField)).getPaddingTop(),
                            ViewUtilsKt.dpToPx(10),
                            ((EditText) fragment.findCachedView(R.id.searchField)).getPaddingBottom()
                    );
                    ((EditText) fragment.findCachedView(R.id.searchField)).setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(
                                    fragment.getContext(), R.drawable.ic_icons_loc_pick_search_active
                            ), null, ContextCompat.getDrawable(
                                    fragment.getContext(), R.drawable.ic_icons_loc_pick_x_close
                            ), null
                    );
                    ((EditText) fragment.findCachedView(R.id.searchField)).setOnTouchListener(
                            new SearchClearTouchListener(fragment)
                    );
                }
                return;
            }
            case 1: {
                View subtitle = (View) target;
                // Kind 1 ignores the accepted value and hides the target view.
                subtitle.setVisibility(View.GONE);
                return;
            }
            case 2: {
                Animator it = (Animator) o;
                BrowseMapFragment fragment = (BrowseMapFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Kind 2 ignores the Animator it receives, and a fragment without a cluster
                // renderer is left as it is.
                AnimatedClusterRenderer renderer = fragment.clusterRenderer;
                if (renderer != null) {
                    renderer.cancelAnimation();
                }
                return;
            }
            default: {
                View it = (View) o;
                AddVoucherActivity activity = (AddVoucherActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                EditText editText = (EditText) activity.findCachedView(R.id.textField);
                Intrinsics.checkNotNull(editText);
                String voucherText = editText.getText().toString();
                Intrinsics.checkNotNullParameter(voucherText, "voucherCode");
                // An empty code shows the invalid-voucher error and sends no request.
                if (ViewUtilsKt.isNullOrEmpty(voucherText)) {
                    activity.showError(R.string.voucher_add_error_invalid_voucher);
                    return;
                }
                VoucherUiState currentState = (VoucherUiState) activity.viewModel.getValue();
                // Success handler for the call: ActionCallbackDispatcher kind 5, bound to the
                // activity.
                com.adyen.checkout.card.ActionCallbackDispatcher actionConsumer = new com.adyen.checkout.card.ActionCallbackDispatcher(activity, 5);
                // The shared ApiClient is created on first use, with true passed to its
                // constructor, and reused afterwards.
                if (ApiClient.instance == null) {
                    ApiClient.instance = new ApiClient(true);
                }
                ApiClient client = ApiClient.instance;
                Intrinsics.checkNotNull(client);
                ApiService tgtgApiService = client.getApiService();
                // Assumes a signed-in user is present; the request pairs that user's id with the
                // typed code.
                String userId = UserSession.INSTANCE.getUser().getUserId();
                io.reactivex.rxjava3.core.Single maybe = tgtgApiService.addVoucher(
                        new AddVoucherRequest(userId, voucherText)
                );
                Intrinsics.checkNotNullParameter(maybe, "maybe");
                CapturedActionHandler capturedActionHandler = new CapturedActionHandler(maybe, activity);
                // Errors go to CapturedActionHandler first, which supplies the Single to continue
                // with; the call itself runs on the io scheduler.
                io.reactivex.rxjava3.core.Single scheduled = maybe.onErrorResumeNext(capturedActionHandler).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());
                io.reactivex.rxjava3.core.Scheduler mainThread = io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread();
                // Error handler for the observer: ResultDispatcher kind 6. Results and errors are
                // delivered on the main thread.
                ResultDispatcher resultDispatcher = new ResultDispatcher(activity, 6);
                io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver observer = new io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver<>(actionConsumer, resultDispatcher);
                Objects.requireNonNull(observer, "observer is null");
                // NullPointerExceptions propagate as they are, fatal errors are rethrown by
                // throwIfFatal, and any other failure is wrapped in a NullPointerException with
                // the failure as its cause.
                try {
                    scheduled.observeOn(mainThread).subscribe(observer);
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    Exceptions.throwIfFatal(e);
                    NullPointerException failure = new NullPointerException("subscribeActual failed");
                    failure.initCause(e);
                    throw failure;
                }
                // Registered with the activity so the pending call can be disposed along with it.
                activity.addDisposable(observer);
                return;
            }
        }
    }
}
