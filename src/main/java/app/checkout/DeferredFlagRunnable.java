package app.checkout;

import kotlin.jvm.internal.Intrinsics;

/**
 * Sets voucherSelected on the fragment and then cancels the order, in that order, so the
 * cancellation result sees the new flag.
 */
public final class DeferredFlagRunnable implements Runnable {
    public final EmbeddedCheckoutFragment fragment;
    public final boolean flag;

    public DeferredFlagRunnable(EmbeddedCheckoutFragment embeddedCheckoutFragment, boolean z) {
        this.fragment = embeddedCheckoutFragment;
        this.flag = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        EmbeddedCheckoutFragment embeddedCheckoutFragment = this.fragment;
        boolean z = this.flag;
        EmbeddedCheckoutFragment.Factory factory = EmbeddedCheckoutFragment.Companion;
        Intrinsics.checkNotNullParameter(embeddedCheckoutFragment, "this$0");
        embeddedCheckoutFragment.voucherSelected = z;
        embeddedCheckoutFragment.getViewModel().cancelOrder();
    }
}
