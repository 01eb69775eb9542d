package app.discover3;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.contactus.ContactUsPresenter;
import app.contactus.ContactUsView2;
import kotlin.jvm.internal.Intrinsics;

import com.app.tgtg.R;
import com.app.tgtg.model.remote.Order;
import com.appboy.models.cards.CaptionedImageCard;
import com.appboy.ui.widget.CaptionedImageCardView;

import contactoptions.ContactReason;
import contactoptions.ContactTopic;
import inject.ValueProvider;
import orders.OrderListAdapter;
import resources.ResourceCompat;

/**
 * Shared click listener; kind picks the action and fixes which types view and value must be cast
 * to.
 */
public final class DiscoverClickListener implements View.OnClickListener {
    public final int kind;
    public final Object value;
    public final Object view;

    public DiscoverClickListener(Object obj, Object obj2, int sign) {
        kind = sign;
        view = obj;
        value = obj2;
    }

    @Override
    public final void onClick(View view) {
        // kind selects which captured action runs.
        switch (kind) {
            // Positive rating answer; same as the negative case in the card listener but reports
            // true.
            case 0:
                TextView textView = (TextView) this.view;
                DiscoverCardHolder holder = (DiscoverCardHolder) value;
                Intrinsics.checkNotNullParameter(textView, "$this_with");
                Intrinsics.checkNotNullParameter(holder, "this$0");
                textView.setBackground(textView.getContext().getDrawable(R.drawable.round_corners_button_green));
                Context context = textView.getContext();
                textView.setTextColor(ResourceCompat.getColor(context, android.R.color.white));
                textView.setClickable(false);
                holder.lockButtons();
                holder.onRatingAnswer(true);
                return;
            // view holds the tapped contact item and value the screen; items that are neither a
            // reason nor a topic are ignored.
            case 1:
                ValueProvider element = (ValueProvider) this.view;
                ContactUsView2 contactUsView = (ContactUsView2) value;
                int id = ContactUsView2.TextItemView.DEFAULT_ID;
                Intrinsics.checkNotNullParameter(element, "$item");
                Intrinsics.checkNotNullParameter(contactUsView, "this$0");
                if (element instanceof ContactReason) {
                    ContactUsPresenter presenter = contactUsView.presenter;
                    // A presenter not yet set is an error; throwUninitialized is expected to
                    // throw, and throw null only ends the branch for the compiler.
                    if (presenter != null) {
                        presenter.onReasonChanged((ContactReason) element);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("presenter");
                        throw null;
                    }
                } else if (element instanceof ContactTopic) {
                    ContactUsPresenter presenter2 = contactUsView.presenter;
                    if (presenter2 != null) {
                        presenter2.onTopicChanged((ContactTopic) element);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("presenter");
                        throw null;
                    }
                }
                return;
            // Forwards the bound order to the holder's click handler.
            case 2:
                OrderListAdapter.ViewHolder holder2 = (OrderListAdapter.ViewHolder) this.view;
                Order order = (Order) value;
                int viewType = OrderListAdapter.ViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(holder2, "this$0");
                holder2.orderClickHandler.onOrderClicked(order);
                return;
            default:
                // Any other kind goes to the captioned image card view.
                CaptionedImageCardView.b((CaptionedImageCardView) this.view, (CaptionedImageCard) value, view);
                return;
        }
    }
}
