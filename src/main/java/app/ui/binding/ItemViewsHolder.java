/*
 * Holds an item's icon, divider, favourite icon and label views in final fields, set once by the
 * constructor, so callers reach them without lookups.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public final class ItemViewsHolder {

    public final View divider;
    public final ImageView favIcon;

    public final ImageView icon;
    public final TextView label;
    public ItemViewsHolder(ImageView icon, View divider, CardView cardView, ImageView favIcon, TextView label) {

        this.icon = icon;
        this.divider = divider;
        this.favIcon = favIcon;
        this.label = label;
    }
}
