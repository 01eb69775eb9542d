/*
 * Routes LiveData updates to one of eight screen handlers, chosen by the kind passed at
 * construction together with the target the update acts on. The target is cast to the type that
 * kind expects, so a mismatched pair throws ClassCastException on the first update. The cases
 * cover checkout component errors, filter and item-view results, discover and browse state, browse
 * list pages and inactive orders. Each case casts the update value to its own type and acts only
 * on its target.
 */
package app.checkout;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.bottomsheet.LoadingPopup;
import app.browse.BrowseFragment;
import app.browse.list.BrowseListFragment;
import app.browse.list.ParentNotifyAction;
import app.browse.map.BrowseMapFragment;
import com.adyen.checkout.components.ComponentError;
import com.app.tgtg.R;
import com.app.tgtg.activities.checkout.viewmodels.PaymentViewModel;
import com.app.tgtg.activities.filter.FilterActivity;
import com.app.tgtg.activities.itemview.ItemViewActivity;
import com.app.tgtg.customview.GenericErrorView;
import com.app.tgtg.customview.MessageBarView;
import app.obnedor.common.BaseActivity;
import app.database.SearchFilterManager;
import app.discover2.DiscoverFragment;
import app.model.filter.ItemFilter;
import app.model.filter.ScreenEvent;
import adapters.ItemListAdapter;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Job;
import app.analytics3.ItemActionHelper;
import orders.InactiveOrdersFragment;
import bucket.QuickTipEntry;
import app.browse2.BrowseSearchTypeDelegate;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;

public final class MultiCaseObserver implements Observer {
    /**
     * Picks the case in onChanged; 0 to 6 are explicit, and any other value is treated as the
     * inactive-orders case.
     */
    public final int kind;
    /**
     * The screen the update acts on; its runtime type must match the type the chosen case casts
     * to.
     */
    public final Object target;

    public MultiCaseObserver(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object t) {
        switch (this.kind) {
            case 0:
                CheckoutFragment this$0 = (CheckoutFragment) this.target;
                ComponentError it = (ComponentError) t;
                CheckoutFragment.Companion companion = CheckoutFragment.companion;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Only a failed redirect to an app, while a redirect is awaited, is handled here;
                // the message is compared as an exact string, so every other error is ignored.
                if (this$0.awaitingRedirect && Intrinsics.areEqual(it.getErrorMessage(), "Redirect to app failed.")) {
                    this$0.setProcessing(false);
                    PaymentViewModel s = this$0.getViewModel();
                    // Both the payment job and the status job are cancelled if they were started.
                    Job paymentJob = s.paymentJob;
                    if (paymentJob != null) {
                        paymentJob.cancel(null);
                    }
                    Job statusJob = s.statusJob;
                    if (statusJob != null) {
                        statusJob.cancel(null);
                    }
                    // Dismissal is posted 100 ms later on the main looper and allows state loss,
                    // so it still runs if the fragment's state has already been saved.
                    new Handler(Looper.getMainLooper()).postDelayed(this$0::dismissAllowingStateLoss, 100);
                    return;
                }
                return;
            case 1:
                FilterActivity this$02 = (FilterActivity) this.target;
                ItemFilter filter = (ItemFilter) t;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                Intrinsics.checkNotNullExpressionValue(filter, "filter");
                // Each new filter refreshes the hide-sold-out setting; the filter is asserted
                // non-null first.
                this$02.updateHideSoldOut(filter);
                return;
            case 2:
                ItemViewActivity this$03 = (ItemViewActivity) this.target;
                Boolean it2 = (Boolean) t;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                // A null result is ignored; false shows a toast and then closes the screen, while
                // true closes it without a toast.
                if (it2 != null) {
                    if (!it2.booleanValue()) {
                        Toast.makeText(this$03, this$03.getString(R.string.item_view_error_on_load_store), 0).show();
                    }
                    if (!this$03.isFinishing()) {
                        // As the task root, this activity would end the task if it finished, so
                        // the main activity is opened instead.
                        if (this$03.isTaskRoot()) {
                            ItemActionHelper.openMainActivity(this$03);
                            return;
                        }
                        this$03.finish();
                        return;
                    }
                    return;
                }
                return;
            case 3:
                Fragment this$04 = (DiscoverFragment) this.target;
                Boolean it3 = (Boolean) t;
                DiscoverFragment.Companion companion2 = DiscoverFragment.Companion;
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                // Only a true value plays the added animation on the activity's message bar; false
                // and null do nothing.
                if (it3 != null && it3.booleanValue()) {
                    ((MessageBarView) this$04.requireActivity().findViewById(R.id.discoverMessageBar)).showAddedAnimation();
                    return;
                }
                return;
            case 4:
                BrowseFragment this$05 = (BrowseFragment) this.target;
                Boolean it4 = (Boolean) t;
                BrowseFragment.Companion companion3 = BrowseFragment.companion;
                Intrinsics.checkNotNullParameter(this$05, "this$0");
                BaseActivity baseActivity = this$05.mainActivity;
                // Each update, whatever its value, adds a new margin-emitter subscription and
                // hands it to the activity's addDisposable; an unset mainActivity throws instead.
                if (baseActivity != null) {
                    Observable marginEmitter = baseActivity.getMarginEmitter();
                    com.adyen.checkout.bcmc.MultiListenerDispatcher listener = new com.adyen.checkout.bcmc.MultiListenerDispatcher(this$05, 6);
                    Disposable subscriber = marginEmitter.subscribe(listener);
                    baseActivity.addDisposable(subscriber);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mainActivity");
                throw null;
            case 5:
                BrowseMapFragment this$06 = (BrowseMapFragment) this.target;
                Boolean it5 = (Boolean) t;
                int i3 = BrowseMapFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this$06, "this$0");
                Intrinsics.checkNotNullExpressionValue(it5, "it");
                // The dimmed loading view is shown only for true while the map is visible and
                // pageCount is 1; every other update dismisses it. A null value fails the non-null
                // check above.
                if (it5.booleanValue() && this$06.isVisible() && this$06.pageCount == 1) {
                    LoadingPopup locationHelper = this$06.getLocationHelper();
                    View view = this$06.mapView;
                    if (view != null) {
                        locationHelper.showDimmedOver(view);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mapView");
                        throw null;
                    }
                } else {
                    this$06.getLocationHelper().dismissLoading();
                    return;
                }
            case 6:
                BrowseListFragment this$07 = (BrowseListFragment) this.target;
                ArrayList items = (ArrayList) t;
                int i4 = BrowseListFragment.INITIAL_POSITION;
                Intrinsics.checkNotNullParameter(this$07, "this$0");
                Log.d("BrowseList", Intrinsics.stringPlus("itemsObserver, page ", Integer.valueOf(this$07.page)));
                ((SwipeRefreshLayout) this$07.findViewCached(R.id.swipeRefreshLayout)).setRefreshing(false);
                // An empty page counts as no results only when the adapter is also empty; for
                // example, an empty page 3 after earlier results still takes this branch and
                // appends nothing.
                if (items.size() != 0 || this$07.adapter.getSize() != 0) {
                    // Page 1 rebuilds the list: items, then a quick tip at index min(4, size),
                    // then a search-type row at 0. With 10 items the tip goes in at 4 and shifts
                    // to 5 when the row is inserted; with 2 items it goes in after both.
                    if (this$07.page == 1) {
                        this$07.adapter.clear();
                        this$07.adapter.addAll(items);
                        this$07.adapter.insertItem(Math.min(4, items.size()), new QuickTipEntry(this$07.getString(R.string.item_list_favorite_quicktip), R.drawable.ic_favorite_quicktip));
                        this$07.adapter.insertItem(0, new BrowseSearchTypeDelegate());
                    } else {
                        // Later pages only append.
                        this$07.adapter.addAll(items);
                    }
                    ((RecyclerView) this$07.findViewCached(R.id.rvListItems)).setVisibility(View.VISIBLE);
                    // A successful load clears the footer adapter and hides the error view; an
                    // uninitialised footerAdapter throws instead.
                    ItemListAdapter footerAdapter = this$07.footerAdapter;
                    if (footerAdapter != null) {
                        footerAdapter.clear();
                        ((GenericErrorView) this$07.findViewCached(R.id.errorView)).setVisibility(View.GONE);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("footerAdapter");
                    throw null;
                }
                // With no results at all, an active filter or search text shows a snackbar event
                // carrying a ParentNotifyAction; otherwise the event is Back.
                SearchFilterManager searchFilterManager = SearchFilterManager.INSTANCE;
                if (searchFilterManager.getFilter().hasAnyFilter() || searchFilterManager.getFilter().hasSearchText()) {
                    this$07.showError(new ScreenEvent.ShowSnackbar(new ParentNotifyAction(this$07)));
                    return;
                } else {
                    this$07.showError(ScreenEvent.Back.INSTANCE);
                    return;
                }
            default:
                InactiveOrdersFragment this$08 = (InactiveOrdersFragment) this.target;
                ArrayList orders = (ArrayList) t;
                InactiveOrdersFragment.Companion companion4 = InactiveOrdersFragment.Companion;
                Intrinsics.checkNotNullParameter(this$08, "this$0");
                // The loading popup is dismissed before any check, so it closes even when there
                // are no orders.
                this$08.getLoadingPopup().dismissLoading();
                SwipeRefreshLayout swipeRefreshLayout = this$08.swipeLayout;
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                    // New orders are appended rather than replacing the list; the empty state
                    // shows only when both the update and the adapter are empty.
                    if (orders.size() != 0 || this$08.adapter.getItemCount() != 0) {
                        this$08.adapter.addItems(orders);
                        this$08.showEmptyState(false);
                        return;
                    }
                    this$08.showEmptyState(true);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("swipeLayout");
                throw null;
        }
    }
}
