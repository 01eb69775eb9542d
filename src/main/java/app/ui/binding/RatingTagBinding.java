/*
 * A plain holder for a rating tag row's views, filled by whoever inflated them; it does no lookups
 * itself.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

/** The views of happy_rating_item: the tag layout and its reason label. */
public final class RatingTagBinding {
    public final LinearLayout root;
    public final LinearLayout layout;
    public final TextView tvReason;

    public RatingTagBinding(LinearLayout root, LinearLayout layout, TextView tvReason) {
        this.root = root;
        this.layout = layout;
        this.tvReason = tvReason;
    }
}
