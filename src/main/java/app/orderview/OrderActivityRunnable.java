/*
 * Runs one of two actions on an OrderActivity, chosen by id: id 0 re-pads the order list, and any
 * other id calls updateViews.
 */
package app.orderview;

import androidx.recyclerview.widget.RecyclerView;

import com.app.tgtg.R;
import com.app.tgtg.activities.orderview.OrderActivity;

import app.auth2.ViewUtilsKt;

public final class OrderActivityRunnable implements Runnable {
    public final int id;
    public final OrderActivity activity;

    public OrderActivityRunnable(OrderActivity orderActivity, int i) {
        this.id = i;
        this.activity = orderActivity;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0:
                ((RecyclerView) this.activity.findCachedViewById(R.id.rvOrder)).setPadding(ViewUtilsKt.dpToPx(16), 0, ViewUtilsKt.dpToPx(16), this.activity.bottomPadding);
                return;
            default:
                this.activity.updateViews();
                return;
        }
    }
}
