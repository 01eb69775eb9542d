package app.dispatch;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.checkout.CheckoutFragment;
import app.orderlist.OrderListAdapter;
import app.orders.active.ActiveOrdersFragment;
import app.orders.viewmodel.OrderListViewModel;
import app.obnedor.common.BaseActivity;
import app.obnedor.common.ResultDispatcher;
import bo.app.l1_2;

import com.app.tgtg.R;
import com.braintreepayments.api.b2_2;
import com.braintreepayments.api.e2_2;
import com.braintreepayments.api.i2_2;
import com.braintreepayments.api.j2_2;
import com.braintreepayments.api.k2_2;

import java.util.List;

import mh.y_2;

/**
 * One object serves several callback interfaces; each method casts owner and extra to the types
 * its own caller supplied, so the pair passed in must match the callback it is registered as.
 */
public final class ActionCallback implements se.e_2, lk.b_2, k2_2, SwipeRefreshLayout.OnRefreshListener, wc.p_2.a_2, mc.h_2 {
    public final Object owner;
    public final Object extra;

    public ActionCallback(Object owner, Object extra) {
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final void a(j2_2 paymentMethodNonce, Exception exception) {
        CheckoutFragment this_ = (CheckoutFragment) this.owner;
        i2_2 payload = (i2_2) extra;
        CheckoutFragment.Companion companion = CheckoutFragment.Companion;
        a4.b_2.f(this_, "this$0");
        a4.b_2.f(payload, "$payload");
        // An error and a nonce are handled independently: the toast shows first, and a non-null
        // nonce still proceeds even if an exception was also passed.
        if (exception != null) {
            Toast.makeText(this_.requireContext(), exception.getMessage(), 0).show();
        }
        if (paymentMethodNonce != null) {
            e2_2 client = this_.paymentClient;
            // The payment client must already be set here; the nonce path cannot run without it.
            a4.b_2.c(client);
            FragmentActivity activity = this_.requireActivity();
            ResultDispatcher resultDispatcher = new ResultDispatcher(this_, 1);
            // The tokenize step is queued on the client with the payload captured when this
            // callback was built.
            client.b.b(new b2_2(client, activity, payload, paymentMethodNonce, resultDispatcher));
        }
    }

    @Override
    public final void accept(Object obj) {
        BaseActivity owner = (BaseActivity) this.owner;
        View extra = (View) this.extra;
        BaseActivity.MarginInsets insets = (BaseActivity.MarginInsets) obj;
        int initialState = BaseActivity.INITIAL_STATE;
        a4.b_2.f(owner, "this$0");
        View viewById = owner.findViewById(R.id.toolbar);
        if (viewById != null) {
            // Only the top inset goes to the toolbar; the bottom inset always lands on the extra
            // view.
            viewById.setPadding(viewById.getPaddingLeft(), viewById.getPaddingTop() + insets.topOffset, viewById.getPaddingRight(), viewById.getPaddingBottom());
        }
        // The top inset is added here only when there is no toolbar, so it is never applied twice.
        extra.setPadding(extra.getPaddingLeft(), extra.getPaddingTop() + (viewById == null ? insets.topOffset : 0), extra.getPaddingRight(), extra.getPaddingBottom() + insets.bottomOffset);
    }

    @Override
    public final Object apply(Object obj) {
        wc.p_2 store = (wc.p_2) this.owner;
        pc.q_2 entity = (pc.q_2) this.extra;
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
        mc.b_2 constant = wc.p_2.f;
        Long contextId = store.p(sQLiteDatabase, entity);
        // Without a stored context id the answer is false and no query runs; otherwise one
        // matching event row is enough to stop the lookup.
        return contextId == null ? Boolean.FALSE : (Boolean) wc.p_2.F(store.h().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{contextId.toString()}), hb.u_2.d);
    }

    @Override
    public final void c(Exception exc) {
        se.h_2 this_ = (se.h_2) this.owner;
        y_2 result = (y_2) this.extra;
        // Exactly one of the two outcomes is forwarded: the exception wins over the result.
        if (exc != null) {
            this_.c(exc);
        } else {
            this_.d(result);
        }
    }

    @Override
    public final void onRefresh() {
        ActiveOrdersFragment this_ = (ActiveOrdersFragment) this.owner;
        View view = (View) this.extra;
        ActiveOrdersFragment.Companion companion = ActiveOrdersFragment.Companion;
        a4.b_2.f(this_, "this$0");
        a4.b_2.f(view, "$view");
        OrderListAdapter orderListAdapter = this_.adapter;
        if (orderListAdapter != null) {
            // Clearing first keeps stale orders from showing while the fetch runs.
            orderListAdapter.clearOrders();
        }
        this_.getLoadingIndicator().show(view);
        OrderListViewModel orderListViewModel = this_.viewModel;
        if (orderListViewModel == null) {
            a4.b_2.r("viewModel");
            throw null;
        }
        orderListViewModel.fetchActiveOrders();
        SwipeRefreshLayout swipeRefreshLayout = this_.swipeLayout;
        if (swipeRefreshLayout != null) {
            // The swipe spinner is stopped at once because the loading indicator shown above takes
            // over progress display.
            swipeRefreshLayout.setRefreshing(false);
        } else {
            a4.b_2.r("swipeLayout");
            throw null;
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        l1_2.a((Context) this.owner, (List) this.extra, (Void) obj);
    }
}
