/*
 * Runs one of three unrelated actions, chosen by the integer id fixed at construction, with the
 * two Object slots cast to whatever that action needs. For id 0 it sets up an OrderActivity's
 * redeem screen: it wires the close and order-id clicks, hides the tap-to-collect row, shows a
 * shortened order id, fades in the order info and redeemer views, and then watches the redeemer's
 * layout. For id 1 it fades in a DrareFenView2 form and its controls and detaches its callbacks
 * from the Animator it receives. Any other id runs a confirm popup's positive action and closes
 * the popup.
 */
package app.orderview;

import android.animation.Animator;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.tgtg.R;
import com.app.tgtg.activities.orderview.OrderActivity;
import com.app.tgtg.activities.orderview.OrderRedeemer;

import app.auth2.AnimatorCallbacks;
import app.bottomsheet.ConfirmPopupBuilder;
import extensions.ClickExtensions;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.drarefen.ActionConsumer;
import app.drarefen.DrareFenView2;
import app.core.Consumer;

public final class AnimatorActionConsumer implements Consumer {
    /**
     * Selects the branch in accept; 0 and 1 are matched exactly and every other value takes the
     * popup branch.
     */
    public final int id;
    /**
     * Cast to OrderActivity, DrareFenView2 or ConfirmPopupBuilder by branch, so a mismatched id
     * and object fail with ClassCastException only when accept runs.
     */
    public final Object first;
    /**
     * Cast to the order id String, the AnimatorCallbacks to detach, or the PopupWindow to dismiss,
     * matching the type in first.
     */
    public final Object second;

    /**
     * The id comes last here but is stored first; first and second keep the order they are passed
     * in.
     */
    public AnimatorActionConsumer(Object obj, Object obj2, int i) {
        this.id = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void accept(Object obj) {
        // The consumed value is read only by the id 1 branch, which needs it to be an Animator.
        switch (this.id) {
            case 0: {
                OrderActivity activity = (OrderActivity) this.first;
                String text = (String) this.second;
                ImageView imClose = (ImageView) activity.findCachedViewById(R.id.imClose);
                // The close handler and the order-id handler both get the activity, and the id
                // handler also gets the full id before it is shortened below.
                ClickExtensions.setClickListener(imClose, new CloseRedeemAction(activity));
                TextView bigOrderIdRedeem = (TextView) activity.findCachedViewById(R.id.bigOrderIdRedeem);
                ClickExtensions.setClickListener(bigOrderIdRedeem, new OrderIdClickAction(text, activity));
                ((LinearLayout) activity.findCachedViewById(R.id.tapToCollectView)).setVisibility(View.GONE);
                // This looks up the same bigOrderIdRedeem view again and fills it with the
                // shortened id.
                TextView orderIdView = (TextView) activity.findCachedViewById(R.id.bigOrderIdRedeem);
                // Only the last four characters of the order id are shown.
                if (text.length() > 4) {
                    // For example, "A1B2C3D4" has length 8, so substring(4) leaves "C3D4"; an id
                    // of four or fewer characters is shown whole.
                    text = text.substring(text.length() - 4);
                }
                orderIdView.setText(text);
                View orderInfoView = (RelativeLayout) activity.findCachedViewById(R.id.orderInfoView);
                // Alpha is set to zero before the view is made visible so that it fades in over
                // 250 ms and does not flash at full opacity.
                orderInfoView.setAlpha(0.0F);
                orderInfoView.setVisibility(View.VISIBLE);
                orderInfoView.animate().alpha(1.0F).setDuration(250L).start();
                View redeemerView = (OrderRedeemer) activity.findCachedViewById(R.id.orderRedeemer);
                redeemerView.setAlpha(0.0F);
                redeemerView.setVisibility(View.VISIBLE);
                redeemerView.animate().alpha(1.0F).setDuration(250L).start();
                View orderRedeemer = (OrderRedeemer) activity.findCachedViewById(R.id.orderRedeemer);
                // The listener is added after both views have become visible, so it sees the
                // redeemer's next layout pass in its shown state.
                orderRedeemer.getViewTreeObserver().addOnGlobalLayoutListener(new RedeemerLayoutListener(orderRedeemer, activity));
                return;
            }
            case 1: {
                DrareFenView2 holder = (DrareFenView2) this.first;
                AnimatorCallbacks callbacks = (AnimatorCallbacks) this.second;
                Animator animator = (Animator) obj;
                // These three controls wait 800 ms and then fade over 800 ms, so they appear after
                // the 200 ms form fade has finished.
                holder.binding.backButton.animate().alpha(1.0F).setDuration(800L).setStartDelay(800L).start();
                holder.binding.subtitleText.animate().alpha(1.0F).setDuration(800L).setStartDelay(800L).start();
                holder.binding.submitButton.animate().alpha(1.0F).setDuration(800L).setStartDelay(800L).start();
                holder.binding.loadingAnimation.setMaxProgress(0.5F);
                AnimatorCallbacks scaleCallbacks = new AnimatorCallbacks();
                holder.binding.formLayout.animate().alpha(1.0F).setDuration(200L).setStartDelay(200L).start();
                // animate() returns the form's single ViewPropertyAnimator, so the scale step and
                // its listener are set on the same animator as the fade above.
                ViewPropertyAnimator scaleAnimator = holder.binding.formLayout.animate().scaleX(1.0F).setDuration(400L);
                // The scale callbacks get their own end callback, built from the holder and those
                // same callbacks, which runs when the 400 ms scale ends.
                scaleCallbacks.endCallback = new ActionConsumer(holder, scaleCallbacks, 0);
                scaleAnimator.setListener(scaleCallbacks).start();
                // Removing the callbacks stops this branch from running again if the same Animator
                // is reused.
                animator.removeListener(callbacks);
                return;
            }
            default: {
                ConfirmPopupBuilder builder = (ConfirmPopupBuilder) this.first;
                PopupWindow popupWindow = (PopupWindow) this.second;
                Function0<Unit> onConfirm = builder.positiveAction;
                // positiveAction may be null, and the popup is still dismissed in that case.
                if (onConfirm != null) {
                    onConfirm.invoke();
                }
                popupWindow.dismiss();
                return;
            }
        }
    }
}
