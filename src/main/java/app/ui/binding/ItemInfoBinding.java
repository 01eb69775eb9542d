/*
 * Holds the icon, title and subtitle views of an already inflated badge row, found once by id
 * through bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.tgtg.R;

/** The views of item_badge_layout: an optional icon, the badge name (subtitle) and its text (title). */
public final class ItemInfoBinding {
    public final View root;
    public final ImageView icon;
    public final TextView title;
    public final TextView subtitle;

    private ItemInfoBinding(View root, ImageView icon, TextView title, TextView subtitle) {
        this.root = root;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
    }

    public static ItemInfoBinding bind(View view) {
        // Looks up all three children under view, and keeps the given view itself as root.
        return new ItemInfoBinding(view, view.findViewById(R.id.icon), view.findViewById(R.id.title),
                view.findViewById(R.id.subtitle));
    }
}
