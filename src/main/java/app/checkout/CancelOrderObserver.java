/*
 * Observes two checkout results for EmbeddedCheckoutFragment, picked by the `which` code. Code 0
 * takes a Pair of success flag and list position and, on success, removes rows from the payment
 * options list inside an overlay transition. Any other code takes an AbortState, closes the
 * loading overlay and shows the matching popup when a voucher was selected.
 */
package app.checkout;

import android.widget.FrameLayout;
import android.widget.Toast;

import com.app.tgtg.R;
import com.app.tgtg.model.remote.order.AbortState;

import java.util.ArrayList;

import app.bottomsheet.LoadingPopup;
import app.payment.options.PaymentOptionsAdapter;
import androidx.transition.TransitionManager;
import kotlin.Pair;
import app.ui.binding.BottomSheetViews;
import kotlin.jvm.internal.Intrinsics;

public final class CancelOrderObserver implements androidx.lifecycle.Observer {
    /**
     * 0 selects the payment-option removal branch, and every other value selects the cancellation
     * branch.
     */
    public final int which;
    public final EmbeddedCheckoutFragment fragment;

    public CancelOrderObserver(EmbeddedCheckoutFragment embeddedCheckoutFragment, int type) {
        this.which = type;
        this.fragment = embeddedCheckoutFragment;
    }

    @Override // androidx.lifecycle.w_2
    public final void onChanged(Object obj) {
        // Stays -1 for a null AbortState, which matches none of the popup cases below.
        int mapping = -1;
        switch (which) {
            case 0:
                EmbeddedCheckoutFragment embeddedCheckoutFragment = this.fragment;
                Pair pair = (Pair) obj;
                EmbeddedCheckoutFragment.Factory factory = EmbeddedCheckoutFragment.Companion;
                Intrinsics.checkNotNullParameter(embeddedCheckoutFragment, "this$0");
                if (((Boolean) pair.getFirst()).booleanValue()) {
                    BottomSheetViews bottomSheetViews = embeddedCheckoutFragment.binding;
                    Intrinsics.checkNotNull(bottomSheetViews);
                    FrameLayout frameLayout = bottomSheetViews.overlayFrame;
                    // Begins a default transition on the overlay frame before the rows change. If
                    // the adapter is null, no rows are removed but the transition is still begun
                    // and ended.
                    TransitionManager.beginDelayedTransition(frameLayout, null);
                    PaymentOptionsAdapter paymentOptionsAdapter = embeddedCheckoutFragment.paymentMethodsAdapter;
                    if (paymentOptionsAdapter != null) {
                        int intValue = ((Number) pair.getSecond()).intValue();
                        // Positions 1 and above drop only their own row. Below 1, the row after it
                        // is checked: if its item type is 1, rows 0 and 1 are removed together and
                        // a range of 2 is reported; otherwise only the row at that position goes.
                        if (intValue >= 1) {
                            paymentOptionsAdapter.paymentMethodWrappers.remove(intValue);
                            paymentOptionsAdapter.notifyItemRemoved(intValue);
                        } else if (paymentOptionsAdapter.paymentMethodWrappers.get(intValue + 1).getItemType() == 1) {
                            paymentOptionsAdapter.paymentMethodWrappers.remove(1);
                            paymentOptionsAdapter.paymentMethodWrappers.remove(0);
                            paymentOptionsAdapter.notifyItemRangeRemoved(0, 2);
                        } else {
                            paymentOptionsAdapter.paymentMethodWrappers.remove(intValue);
                            paymentOptionsAdapter.notifyItemRemoved(intValue);
                        }
                    }
                    BottomSheetViews bottomSheetViews2 = embeddedCheckoutFragment.binding;
                    Intrinsics.checkNotNull(bottomSheetViews2);
                    FrameLayout frameLayout2 = bottomSheetViews2.overlayFrame;
                    // end the transitions still running on the overlay
                    TransitionManager.endTransitions(frameLayout2);
                } else {
                    // An unsuccessful result leaves the list unchanged and shows a short
                    // unknown-error toast, where duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(embeddedCheckoutFragment.requireContext(), embeddedCheckoutFragment.getString(R.string.payment_methods_toast_unknown_error), 0).show();
                }
                return;
            default:
                EmbeddedCheckoutFragment embeddedCheckoutFragment2 = this.fragment;
                AbortState abortState = (AbortState) obj;
                EmbeddedCheckoutFragment.Factory factory2 = EmbeddedCheckoutFragment.Companion;
                Intrinsics.checkNotNullParameter(embeddedCheckoutFragment2, "this$0");
                // The loading overlay is closed for every cancellation result, even when no popup
                // follows.
                LoadingPopup loadingDialog = embeddedCheckoutFragment2.loadingDialog;
                if (loadingDialog != null) {
                    loadingDialog.dismissLoading();
                }
                // Popups are shown only while voucherSelected is true, which DeferredFlagRunnable
                // sets before cancelling the order. The flag is reset afterwards, so a later
                // result shows nothing.
                if (embeddedCheckoutFragment2.voucherSelected) {
                    if (abortState != null) {
                        mapping = abortState.ordinal() + 1;
                    }
                    // mapping is the AbortState ordinal plus one. The first constant shows the
                    // order-cancelled popup, the second the already-cancelled message and the
                    // third the deadline-exceeded message. Any other constant shows nothing but
                    // still clears the flag.
                    if (mapping != 1) {
                        if (mapping != 2) {
                            if (mapping == 3) {
                                embeddedCheckoutFragment2.showSimplePopup(R.string.cancel_order_error_deadline_exceeded);
                            }
                        } else {
                            embeddedCheckoutFragment2.showSimplePopup(R.string.cancel_order_error_already_cancelled);
                        }
                    } else {
                        embeddedCheckoutFragment2.showOrderCanceledPopup();
                    }
                    embeddedCheckoutFragment2.voucherSelected = false;
                    return;
                }
                return;
        }
    }
}
