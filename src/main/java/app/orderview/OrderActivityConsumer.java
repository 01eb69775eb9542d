/*
 * Does one of two things to an OrderActivity, chosen by id: id 0 hides the tooltip layout, and any
 * other id only records that the tooltip was shown. The consumed value is ignored in both cases.
 */
package app.orderview;

import android.view.View;
import android.widget.LinearLayout;

import com.app.tgtg.R;
import com.app.tgtg.activities.orderview.OrderActivity;

import app.core.Consumer;

public final class OrderActivityConsumer implements Consumer {
    public final int id;
    public final OrderActivity activity;

    public OrderActivityConsumer(OrderActivity orderActivity, int i) {
        this.id = i;
        this.activity = orderActivity;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.id) {
            case 0:
                ((LinearLayout) this.activity.findCachedViewById(R.id.tooltip)).setVisibility(View.GONE);
                return;
            default:
                // Any id other than 0, negatives included, lands here and only sets the flag
                // without touching any view.
                this.activity.tooltipShown = true;
                return;
        }
    }
}
