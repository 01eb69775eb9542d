package app.ui.binding;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.app.tgtg.activities.itemview.modules.DescriptionModuleView;
import com.app.tgtg.activities.itemview.modules.ItemAddressModuleView;
import com.app.tgtg.activities.itemview.modules.ItemRatingModuleView;
import com.app.tgtg.activities.itemview.modules.NearByStoresModuleView;
import com.app.tgtg.activities.itemview.modules.PackagingInfoModuleView;
import com.app.tgtg.activities.itemview.modules.SoldOutStateModuleView;
import com.app.tgtg.customview.FavoriteIconView;
import com.app.tgtg.customview.MessageBarView;

/**
 * Holds every view of the item detail screen, with a MotionLayout root that is passed in but not
 * stored; motionLayout is a separate field.
 */
public final class ItemDetailViews {

    @NonNull
    public final ItemAddressModuleView addressModule;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final LinearLayout pickupLayout;

    @NonNull
    public final ImageView heroImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ImageView badgeImage;

    @NonNull
    public final DescriptionModuleView descriptionModule;

    /**
     * Typed as ModelProvider rather than a view class, so callers must cast through that type to
     * reach the price views.
     */
    @NonNull
    public final ModelProvider priceModule;

    @NonNull
    public final RelativeLayout headerLayout;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final LinearLayout detailsLayout;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final ImageButton shareButton;

    @NonNull
    public final LinearLayout bannerLayout;

    /**
     * An inner ConstraintLayout distinct from the MotionLayout root.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView storeNameText;

    @NonNull
    public final TextView storeAddressText;

    @NonNull
    public final TextView pickupTimeText;

    @NonNull
    public final FavoriteIconView favoriteIcon;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final LinearLayout messageLayout;

    @NonNull
    public final MessageBarView messageBar;

    @NonNull
    public final MotionLayout motionLayout;

    @NonNull
    public final NearByStoresModuleView nearbyStoresModule;

    @NonNull
    public final TextView countdownText;

    @NonNull
    public final PackagingInfoModuleView packagingModule;

    @NonNull
    public final TextView discountText;

    @NonNull
    public final TextView originalPriceText;

    @NonNull
    public final ItemRatingModuleView ratingModule;

    @NonNull
    public final SoldOutStateModuleView soldOutModule;

    @NonNull
    public final TextView unitText;

    @NonNull
    public final TextView quantityText;

    @NonNull
    public final LinearLayout actionsLayout;

    @NonNull
    public final TextView reservationText;

    @NonNull
    public final TextView cancelText;

    @NonNull
    public final TextView helpText;

    @NonNull
    public final TextView legalText;

    /**
     * Parameter order must match the field order assigned below; many share a type, so swapping
     * two TextViews would still compile yet bind the wrong view.
     */
    public ItemDetailViews(@NonNull MotionLayout rootView, @NonNull ItemAddressModuleView addressModule, @NonNull LinearLayout infoLayout, @NonNull LinearLayout pickupLayout, @NonNull ImageView heroImage, @NonNull TextView titleText, @NonNull Button actionButton, @NonNull TextView subtitleText, @NonNull ImageView badgeImage, @NonNull DescriptionModuleView descriptionModule, @NonNull ModelProvider priceModule, @NonNull RelativeLayout headerLayout, @NonNull TextView priceText, @NonNull ImageButton backButton, @NonNull LinearLayout detailsLayout, @NonNull LinearLayout footerLayout, @NonNull ImageButton shareButton, @NonNull LinearLayout bannerLayout, @NonNull ConstraintLayout rootLayout, @NonNull TextView storeNameText, @NonNull TextView storeAddressText, @NonNull TextView pickupTimeText, @NonNull FavoriteIconView favoriteIcon, @NonNull NestedScrollView scrollView, @NonNull ImageView closeIcon, @NonNull LinearLayout messageLayout, @NonNull MessageBarView messageBar, @NonNull MotionLayout motionLayout, @NonNull NearByStoresModuleView nearbyStoresModule, @NonNull TextView countdownText, @NonNull PackagingInfoModuleView packagingModule, @NonNull TextView discountText, @NonNull TextView originalPriceText, @NonNull ItemRatingModuleView ratingModule, @NonNull SoldOutStateModuleView soldOutModule, @NonNull TextView unitText, @NonNull TextView quantityText, @NonNull LinearLayout actionsLayout, @NonNull TextView reservationText, @NonNull TextView cancelText, @NonNull TextView helpText, @NonNull TextView legalText) {
        this.addressModule = addressModule;
        this.infoLayout = infoLayout;
        this.pickupLayout = pickupLayout;
        this.heroImage = heroImage;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.subtitleText = subtitleText;
        this.badgeImage = badgeImage;
        this.descriptionModule = descriptionModule;
        this.priceModule = priceModule;
        this.headerLayout = headerLayout;
        this.priceText = priceText;
        this.backButton = backButton;
        this.detailsLayout = detailsLayout;
        this.footerLayout = footerLayout;
        this.shareButton = shareButton;
        this.bannerLayout = bannerLayout;
        this.rootLayout = rootLayout;
        this.storeNameText = storeNameText;
        this.storeAddressText = storeAddressText;
        this.pickupTimeText = pickupTimeText;
        this.favoriteIcon = favoriteIcon;
        this.scrollView = scrollView;
        this.closeIcon = closeIcon;
        this.messageLayout = messageLayout;
        this.messageBar = messageBar;
        this.motionLayout = motionLayout;
        this.nearbyStoresModule = nearbyStoresModule;
        this.countdownText = countdownText;
        this.packagingModule = packagingModule;
        this.discountText = discountText;
        this.originalPriceText = originalPriceText;
        this.ratingModule = ratingModule;
        this.soldOutModule = soldOutModule;
        this.unitText = unitText;
        this.quantityText = quantityText;
        this.actionsLayout = actionsLayout;
        this.reservationText = reservationText;
        this.cancelText = cancelText;
        this.helpText = helpText;
        this.legalText = legalText;
    }

}
