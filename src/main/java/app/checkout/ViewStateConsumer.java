/*
 * Applies one of two view updates selected by the `which` code. Code 0 takes a Boolean for
 * EmbeddedCheckoutFragment and switches between the other-payments view and the price list. Any
 * other code is an animation end callback that puts a new drawable on an OrderStatusView's status
 * image and fades it in.
 */
package app.checkout;

import android.animation.Animator;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.tgtg.R;

import app.analytics2.AnalyticsEvent;
import app.analytics2.AnalyticsManager;
import app.core.Consumer;
import app.order.card.OrderStatusView;
import app.ui.binding.BottomSheetViews;
import app.ui.sheet.BottomSheetView;
import kotlin.jvm.internal.Intrinsics;

public final class ViewStateConsumer implements Consumer {
    public final Object target;
    /**
     * A String message for code 0, and a Drawable for the other branch.
     */
    public final Object argument;
    public final int which;

    public ViewStateConsumer(Object obj, Object obj2, int type) {
        this.which = type;
        this.target = obj;
        this.argument = obj2;
    }

    @Override // app.functions.Consumer
    public final void accept(Object obj) {
        switch (which) {
            case 0:
                EmbeddedCheckoutFragment embeddedCheckoutFragment = (EmbeddedCheckoutFragment) target;
                String str = (String) argument;
                Boolean bool = (Boolean) obj;
                EmbeddedCheckoutFragment.Factory factory = EmbeddedCheckoutFragment.Companion;
                Intrinsics.checkNotNullParameter(embeddedCheckoutFragment, "this$0");
                Intrinsics.checkNotNullParameter(str, "$stringNoNumber");
                Intrinsics.checkNotNullExpressionValue(bool, "it");
                // True shows other payments, hides the price list and the second button, and makes
                // the bottom sheet root visible. Each binding view is null-checked, so a missing
                // binding just skips that step.
                if (bool.booleanValue()) {
                    embeddedCheckoutFragment.setOtherPaymentsVisible(true);
                    embeddedCheckoutFragment.setPriceListVisible(false);
                    BottomSheetViews bottomSheetViews = embeddedCheckoutFragment.binding;
                    View view = null;
                    View secondButton = bottomSheetViews == null ? null : bottomSheetViews.secondButton;
                    if (secondButton != null) {
                        secondButton.setVisibility(View.GONE);
                    }
                    BottomSheetViews bottomSheetViews2 = embeddedCheckoutFragment.binding;
                    if (bottomSheetViews2 != null) {
                        BottomSheetView bottomSheetView = bottomSheetViews2.bottomSheet;
                        if (bottomSheetView != null) {
                            view = (RelativeLayout) bottomSheetView.root;
                        }
                    }
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                    }
                } else {
                    // False restores the price list, hides other payments, shows the message
                    // passed at construction and records an analytics event. The second button and
                    // sheet root are left as they are.
                    embeddedCheckoutFragment.setPriceListVisible(true);
                    embeddedCheckoutFragment.setOtherPaymentsVisible(false);
                    embeddedCheckoutFragment.showMessage(str);
                    AnalyticsManager.INSTANCE.trackEvent(AnalyticsEvent.DEBUG_PAY_DEVICEPAY_UNSUPPORTED);
                }
                return;
            default:
                OrderStatusView orderStatusView = (OrderStatusView) target;
                Drawable drawable = (Drawable) argument;
                Animator animator = (Animator) obj;
                int noFlag = OrderStatusView.NO_FLAG;
                // The drawable is set before the image animates to alpha 1, so an image faded out
                // earlier fades back in already showing the new drawable.
                Intrinsics.checkNotNullParameter(orderStatusView, "this$0");
                ((ImageView) orderStatusView.findCachedView(R.id.imStatus)).setImageDrawable(drawable);
                ((ImageView) orderStatusView.findCachedView(R.id.imStatus)).animate().alpha(1.0f);
                return;
        }
    }
}
