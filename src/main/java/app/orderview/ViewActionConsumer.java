/*
 * Runs one of six one-off UI actions on its target, chosen by id, with the target cast to the type
 * that branch needs and the consumed value ignored. The actions hide an order dim view, forward an
 * email button click, skip the email prompt step, reveal the low-rating details of a rating page,
 * close a debug popup, or mark a star as selected.
 */
package app.orderview;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.tgtg.R;
import com.app.tgtg.activities.orderview.OrderActivity;
import com.app.tgtg.activities.postpurchase.emailexplanation.EmailExplanationActivity;

import java.util.ArrayList;
import java.util.Iterator;

import app.bottomsheet.DebugPopUpWindow;
import app.postpurchase.email.EmailView;
import extensions.ClickExtensions;
import app.discover3.DiscoverCardHolder;
import app.discover3.RatingSubmitAction;
import app.core.Consumer;

public final class ViewActionConsumer implements Consumer {
    public final int id;
    /**
     * Its runtime type must match id; a mismatch throws ClassCastException only when accept runs.
     */
    public final Object target;

    public ViewActionConsumer(Object obj, int i) {
        this.id = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.id) {
            case 0: {
                OrderActivity activity = (OrderActivity) this.target;
                ((ImageView) activity.findCachedViewById(R.id.dimView)).setVisibility(View.GONE);
                return;
            }
            case 1: {
                EmailView holder = (EmailView) this.target;
                holder.callback.onButtonClicked();
                return;
            }
            case 2: {
                EmailExplanationActivity activity = (EmailExplanationActivity) this.target;
                ArrayList<String> prompts = activity.prompts;
                if (prompts != null) {
                    // ArrayList.remove(Object) drops only the first equal entry; if prompts is
                    // null, removal is skipped but the next step is still shown.
                    prompts.remove("EMAIL_PROMPT");
                }
                activity.showNextStep(false);
                return;
            }
            case 3: {
                DiscoverCardHolder page = (DiscoverCardHolder) this.target;
                TextView helpText = page.binding.helpText;
                // The help text starts transparent before it becomes visible and its text is
                // swapped, so the new wording fades in.
                helpText.setAlpha(0.0F);
                helpText.setVisibility(View.VISIBLE);
                helpText.setText(helpText.getContext().getText(R.string.order_rating_overall_helptext_post_low_rating));
                // No start() call is needed, because a ViewPropertyAnimator begins on its own at
                // the next frame.
                helpText.animate().alpha(1.0F).setDuration(500L);
                Iterator<View> iterator = page.ratingViews.iterator();
                while (iterator.hasNext()) {
                    // Every rating view fades to full opacity over the same 500 ms as the help
                    // text.
                    iterator.next().animate().alpha(1.0F).setDuration(500L);
                }
                page.binding.detailsView.animate().alpha(1.0F).setDuration(500L);
                Button submitButton = page.binding.submitButton;
                submitButton.setAlpha(0.0F);
                submitButton.setVisibility(View.VISIBLE);
                // The click handler is attached before the fade, so the button can be tapped while
                // it is still mostly transparent.
                ClickExtensions.setClickListener(submitButton, new RatingSubmitAction(submitButton, page));
                submitButton.animate().alpha(1.0F).setDuration(500L);
                return;
            }
            case 4: {
                DebugPopUpWindow popup = (DebugPopUpWindow) this.target;
                PopupWindow popupWindow = popup.popupWindow;
                popupWindow.dismiss();
                return;
            }
            default: {
                // Any id not matched above, including ids 5 and up and negative ids, treats the
                // target as a star ImageView.
                ImageView star = (ImageView) this.target;
                star.setImageResource(R.drawable.star_selected);
                return;
            }
        }
    }
}
