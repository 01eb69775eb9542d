/*
 * Binds the views of one payment option row that already exists, such as a recycled list item,
 * instead of inflating it. bind casts the given view, and the constructor looks up the row's child
 * views by id.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.tgtg.R;

/**
 * The views of one payment method row in the checkout's payment options list
 * (payment_option_list_item).
 */
public final class PaymentOptionBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView expiredTag;
    @NonNull
    public final ImageView trashCan;
    @NonNull
    public final ImageView arrow;

    private PaymentOptionBinding(@NonNull LinearLayout rootView) {
        // Lookups search only below this row, so rows that share the same ids still get separate
        // fields.
        this.rootView = rootView;
        this.icon = rootView.findViewById(R.id.icon);
        this.title = rootView.findViewById(R.id.title);
        this.expiredTag = rootView.findViewById(R.id.expiredTag);
        this.trashCan = rootView.findViewById(R.id.trashCan);
        this.arrow = rootView.findViewById(R.id.arrow);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PaymentOptionBinding bind(@NonNull View rootView) {
        // The view passed in must be the row's LinearLayout root; any other type fails the cast.
        return new PaymentOptionBinding((LinearLayout) rootView);
    }
}
