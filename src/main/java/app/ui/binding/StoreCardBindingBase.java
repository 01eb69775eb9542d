/*
 * Declares the eighteen views of a store card as final fields, set once in the constructor, and
 * the 0 passed to ViewDataBinding means no fields are observed. inflate builds the binding from
 * the list_item_view layout without a parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.customview.FavoriteIconView;
import com.app.tgtg.R;

public abstract class StoreCardBindingBase extends ViewDataBinding
{
    public static final int NONE;
    /**
     * Holds the distance text from slot 18.
     */
    public final TextView tvStoreDistance;
    public final View distanceSeparator;
    /**
     * A FavoriteIconView rather than a plain ImageView, unlike the other image fields.
     */
    public final FavoriteIconView favIcon;
    /**
     * StoreCardBinding casts slot 3 to LinearLayout for this field; if the layout's view has
     * another type, construction throws ClassCastException.
     */
    public final LinearLayout gradient;
    public final TextView itemName;
    public final TextView itemRating;
    public final ImageView coverImage;
    public final ImageView logoImage;
    public final ImageView ratingIcon;
    public final View space;
    public final LinearLayout stockLayout;
    public final TextView storeName;
    public final TextView tvNew;
    public final TextView tvOldPrice;
    public final TextView tvPickupTimes;
    public final TextView tvPrice;
    public final ImageView tvStockImage;
    public final TextView tvStockText;

    static
    {
        NONE = 0;
    }

    public StoreCardBindingBase(final Object bindingComponent, final View root, final TextView tvStoreDistance,
                                final View distanceSeparator, final FavoriteIconView favIcon,
                                final LinearLayout gradient, final TextView itemName,
                                final TextView itemRating, final ImageView coverImage,
                                final ImageView logoImage, final ImageView ratingIcon,
                                final View space, final LinearLayout stockLayout,
                                final TextView storeName, final TextView tvNew,
                                final TextView tvOldPrice, final TextView tvPickupTimes, final TextView tvPrice,
                                final ImageView tvStockImage, final TextView tvStockText)
    {
        super( bindingComponent, root, 0 );
        this.tvStoreDistance = tvStoreDistance;
        this.distanceSeparator = distanceSeparator;
        this.favIcon = favIcon;
        this.gradient = gradient;
        this.itemName = itemName;
        this.itemRating = itemRating;
        this.coverImage = coverImage;
        this.logoImage = logoImage;
        this.ratingIcon = ratingIcon;
        this.space = space;
        this.stockLayout = stockLayout;
        this.storeName = storeName;
        this.tvNew = tvNew;
        this.tvOldPrice = tvOldPrice;
        this.tvPickupTimes = tvPickupTimes;
        this.tvPrice = tvPrice;
        this.tvStockImage = tvStockImage;
        this.tvStockText = tvStockText;
    }

    /**
     * Inflates list_item_view with a null parent and no attach, so the caller adds the view
     * itself; with no parent, LayoutInflater does not apply the layout params declared on the
     * root.
     */
    public static StoreCardBindingBase inflate(LayoutInflater inflater) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.list_item_view, null, false, DataBindingUtil.getDefaultComponent());
    }
}
