/*
 * One callback object serves several interfaces, and each method reads owner and extra as the
 * types its own callback needs. An instance must therefore be built with the pair that matches the
 * interface it is registered under, or the casts throw ClassCastException. The methods share no
 * state beyond those two final fields. Between them they continue a 3-D Secure check, pad views by
 * window insets, query the events table for a transport context, complete a task source, refresh
 * active orders and forward a success value.
 */
package app.dispatch;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.checkout.CheckoutFragment;
import app.orderlist.OrderListAdapter;
import orders.ActiveOrdersFragment;
import app.orders.viewmodel.OrderListViewModel;
import app.obnedor.common.BaseActivity;
import app.obnedor.common.ResultDispatcher;
import bo.app.l1_2;

import com.app.tgtg.R;
import com.braintreepayments.api.ThreeDSecureClient;
import com.braintreepayments.api.ThreeDSecureRequest;
import com.braintreepayments.api.ThreeDSecureResult;
import com.braintreepayments.api.ThreeDSecureResultCallback;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.List;

import io.reactivex.rxjava3.functions.Consumer;
import persistence.TransportStorage;

public final class ActionCallback implements se.TaskCompletionListener, OnSuccessListener, ThreeDSecureResultCallback, SwipeRefreshLayout.OnRefreshListener, TransportStorage.DatabaseWork, Consumer {
    public final Object owner;
    public final Object extra;

    public ActionCallback(Object owner, Object extra) {
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final void onResult(ThreeDSecureResult paymentMethodNonce, Exception exception) {
        CheckoutFragment this_ = (CheckoutFragment) this.owner;
        ThreeDSecureRequest payload = (ThreeDSecureRequest) extra;
        CheckoutFragment.Companion companion = CheckoutFragment.Companion;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this_, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(payload, "$payload");
        // An error shows a short toast with its message. The result check below is independent, so
        // a call that carries both a result and an exception does both.
        if (exception != null) {
            Toast.makeText(this_.requireContext(), exception.getMessage(), 0).show();
        }
        if (paymentMethodNonce != null) {
            ThreeDSecureClient client = this_.threeDSecureClient;
            kotlin.jvm.internal.Intrinsics.checkNotNull(client);
            FragmentActivity activity = this_.requireActivity();
            // Verification continues on the fragment's activity with the same request, and its
            // outcome goes to a MultiCallback built on the fragment with kind 1.
            MultiCallback resultDispatcher = new MultiCallback(this_, 1);
            client.continuePerformVerification(activity, payload, paymentMethodNonce, resultDispatcher);
        }
    }

    @Override
    public final void accept(Object obj) {
        BaseActivity owner = (BaseActivity) this.owner;
        View extra = (View) this.extra;
        BaseActivity.MarginInsets insets = (BaseActivity.MarginInsets) obj;
        int initialState = BaseActivity.INITIAL_STATE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
        // The toolbar, when present, takes the top inset. The passed view takes the top inset only
        // if no toolbar was found, so the inset is applied once, and it always takes the bottom
        // inset. Example: with topOffset 24, bottomOffset 48 and a toolbar, the toolbar's top
        // gains 24, the view's top gains 0 and the view's bottom gains 48. Each call adds to the
        // current padding.
        View viewById = owner.findViewById(R.id.toolbar);
        if (viewById != null) {
            viewById.setPadding(viewById.getPaddingLeft(), viewById.getPaddingTop() + insets.topOffset, viewById.getPaddingRight(), viewById.getPaddingBottom());
        }
        extra.setPadding(extra.getPaddingLeft(), extra.getPaddingTop() + (viewById == null ? insets.topOffset : 0), extra.getPaddingRight(), extra.getPaddingBottom() + insets.bottomOffset);
    }

    @Override
    public final Object apply(Object obj) {
        TransportStorage store = (TransportStorage) this.owner;
        TransportStorage.TransportContext entity = (TransportStorage.TransportContext) this.extra;
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
        String constant = TransportStorage.PROTOBUF_ENCODING;
        // With no stored context id, false is returned without a query. Otherwise the query asks
        // for at most one event row with that id, and HAS_ROW turns the cursor into true when a
        // row exists.
        Long contextId = TransportStorage.contextId(sQLiteDatabase, entity);
        return contextId == null ? Boolean.FALSE : (Boolean) TransportStorage.withCursor(store.db().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{contextId.toString()}), TransportStorage.HAS_ROW);
    }

    @Override
    public final void c(Exception exc) {
        TaskCompletionSource this_ = (TaskCompletionSource) this.owner;
        Object result = this.extra;
        // Completes the task source with the exception when one is given, and otherwise with the
        // value held in extra.
        if (exc != null) {
            this_.setException(exc);
        } else {
            this_.setResult(result);
        }
    }

    @Override
    public final void onRefresh() {
        ActiveOrdersFragment this_ = (ActiveOrdersFragment) this.owner;
        View view = (View) this.extra;
        ActiveOrdersFragment.Companion companion = ActiveOrdersFragment.Companion;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this_, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "$view");
        // The list is cleared and the loading indicator shown before the fetch starts. The swipe
        // spinner is then stopped at once, so only the loading indicator remains visible.
        OrderListAdapter orderListAdapter = this_.adapter;
        if (orderListAdapter != null) {
            orderListAdapter.clearOrders();
        }
        this_.getLoadingIndicator().show(view);
        OrderListViewModel orderListViewModel = this_.viewModel;
        // An unset viewModel or swipeLayout throws UninitializedPropertyAccessException.
        // swipeLayout is checked only after the fetch has already been requested.
        if (orderListViewModel == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        orderListViewModel.fetchActiveOrders();
        SwipeRefreshLayout swipeRefreshLayout = this_.swipeLayout;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        } else {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("swipeLayout");
            throw null;
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        // Passes owner as a Context, extra as a List and the success value as Void to l1_2.a.
        l1_2.a((Context) this.owner, (List) this.extra, (Void) obj);
    }
}
