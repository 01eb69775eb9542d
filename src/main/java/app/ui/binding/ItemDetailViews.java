/*
 * Finds and holds the views of the item detail screen. inflate() inflates activity_item_view with
 * no parent and hands the root to bind(). bind() casts the root to MotionLayout, looks up forty
 * views by id for the constructor's final fields and passes the root itself as motionLayout. It
 * then fills the mutable fields with more lookups and points alias fields at views already found.
 * The favourite tooltip's root is wrapped in a small nested holder. findViewById returns null for
 * an id the layout lacks, so the @NonNull marks hold only if the layout contains every id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.app.tgtg.R;
import com.app.tgtg.customview.FavoriteIconView;
import com.app.tgtg.customview.MessageBarView;

public final class ItemDetailViews {

    /**
     * The fields below follow the constructor's parameter order, which the argument list in bind()
     * must match one for one.
     */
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
     * Found by id inside the tree, whereas motionLayout holds the root that bind() received.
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

    /**
     * bind() passes the root view here rather than looking it up.
     */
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
     * Stores each argument unchanged; the rootView parameter is not kept, and bind() sends the
     * same object again as motionLayout. Many parameters share a type, so a swapped argument
     * compiles and binds the wrong view.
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

    /*
     * Views of activity_item_view that are looked up by bind() after the constructor; the
     * observers of the screen use these names.
     */

    @NonNull
    public TextView tvItemStatus;

    /**
     * Like every field from tvItemStatus down, this is not final: the constructor leaves it null
     * and bind() assigns it afterwards.
     */
    @NonNull
    public FrameLayout timeInfoLayout;

    @NonNull
    public LinearLayout bottomNav;

    /**
     * Typed as plain View, so the layout may use any view class for it.
     */
    @NonNull
    public View bottomNavShadow;

    @NonNull
    public LinearLayout bottomNavLayout;

    @NonNull
    public ImageView ivStoreLogo;

    @NonNull
    public TextView tvToolbarTitle;

    @NonNull
    public TextView tvAvailability;

    @NonNull
    public TextView newLabel;

    @NonNull
    public LinearLayout llRating;

    @NonNull
    public TextView tvNoRating;

    @NonNull
    public TextView tvRating;

    @NonNull
    public TextView tvRatingCount;

    @NonNull
    public TextView collectText;

    @NonNull
    public TextView pickupDay;

    @NonNull
    public LinearLayout headerInfo;

    @NonNull
    public LinearLayout fomoLayout;

    @NonNull
    public LinearLayout statusLayout;

    @NonNull
    public LinearLayout ibBackContainer;

    @NonNull
    public LinearLayout ibFavoriteContainer;

    @NonNull
    public LinearLayout ibShareContainer;

    @NonNull
    public TextView tvStoreNameTop;

    /*
     * Second names the observers use for views above; each is the same view as the field named in
     * bind().
     */

    @NonNull
    public ImageView coverImage;

    /**
     * Same object as storeNameText.
     */
    @NonNull
    public TextView tvStoreName;

    /**
     * Same object as titleText.
     */
    @NonNull
    public TextView tvItemTitle;

    /**
     * Same object as priceText.
     */
    @NonNull
    public TextView tvPrice;

    /**
     * Same object as originalPriceText.
     */
    @NonNull
    public TextView tvOldPrice;

    /**
     * Same object as pickupTimeText.
     */
    @NonNull
    public TextView tvPickupTime;

    /**
     * Same object as favoriteIcon.
     */
    @NonNull
    public FavoriteIconView favoriteButton;

    /**
     * Same object as soldOutModule.
     */
    @NonNull
    public SoldOutStateModuleView soldOutView;

    /**
     * Same object as nearbyStoresModule.
     */
    @NonNull
    public NearByStoresModuleView nearByStoresView;

    /**
     * Same object as actionButton.
     */
    @NonNull
    public Button btnPositive;

    /** The favourite tooltip shown over the item after it was added to the favourites. */
    @NonNull
    public FavoriteTooltip favoriteTooltip;

    /**
     * Wraps the tooltip's root so callers reach it as favoriteTooltip.toolTip; its constructor is
     * package-private, so only code in this package creates one.
     */
    public static final class FavoriteTooltip {

        @NonNull
        public final ConstraintLayout toolTip;

        FavoriteTooltip(@NonNull ConstraintLayout toolTip) {
            this.toolTip = toolTip;
        }
    }

    @NonNull
    public static ItemDetailViews inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root's layout_ attributes have no parent to apply to, so the
        // caller must attach views.motionLayout to a container itself.
        return bind(inflater.inflate(R.layout.activity_item_view, null, false));
    }

    @NonNull
    public static ItemDetailViews bind(@NonNull View rootView) {
        // Throws ClassCastException when the layout root is not a MotionLayout.
        MotionLayout root = (MotionLayout) rootView;
        // findViewById is generic, so each result is cast to its parameter's type at this call; an
        // id pointing at a view of another class throws ClassCastException here, not later.
        ItemDetailViews views = new ItemDetailViews(root,
                root.findViewById(R.id.addressModule),
                root.findViewById(R.id.infoLayout),
                root.findViewById(R.id.pickupLayout),
                root.findViewById(R.id.heroImage),
                root.findViewById(R.id.titleText),
                root.findViewById(R.id.actionButton),
                root.findViewById(R.id.subtitleText),
                root.findViewById(R.id.badgeImage),
                root.findViewById(R.id.descriptionModule),
                root.findViewById(R.id.priceModule),
                root.findViewById(R.id.headerLayout),
                root.findViewById(R.id.priceText),
                root.findViewById(R.id.backButton),
                root.findViewById(R.id.detailsLayout),
                root.findViewById(R.id.footerLayout),
                root.findViewById(R.id.shareButton),
                root.findViewById(R.id.bannerLayout),
                root.findViewById(R.id.rootLayout),
                root.findViewById(R.id.storeNameText),
                root.findViewById(R.id.storeAddressText),
                root.findViewById(R.id.pickupTimeText),
                root.findViewById(R.id.favoriteIcon),
                root.findViewById(R.id.scrollView),
                root.findViewById(R.id.closeIcon),
                root.findViewById(R.id.messageLayout),
                root.findViewById(R.id.messageBar),
                root,
                root.findViewById(R.id.nearbyStoresModule),
                root.findViewById(R.id.countdownText),
                root.findViewById(R.id.packagingModule),
                root.findViewById(R.id.discountText),
                root.findViewById(R.id.originalPriceText),
                root.findViewById(R.id.ratingModule),
                root.findViewById(R.id.soldOutModule),
                root.findViewById(R.id.unitText),
                root.findViewById(R.id.quantityText),
                root.findViewById(R.id.actionsLayout),
                root.findViewById(R.id.reservationText),
                root.findViewById(R.id.cancelText),
                root.findViewById(R.id.helpText),
                root.findViewById(R.id.legalText));
        // These lookups run only after the constructor returns; an ItemDetailViews built through
        // the constructor directly has all of these fields null.
        views.tvItemStatus = root.findViewById(R.id.tvItemStatus);
        views.timeInfoLayout = root.findViewById(R.id.timeInfoLayout);
        views.bottomNav = root.findViewById(R.id.bottomNav);
        views.bottomNavShadow = root.findViewById(R.id.bottomNavShadow);
        views.bottomNavLayout = root.findViewById(R.id.bottomNavLayout);
        views.ivStoreLogo = root.findViewById(R.id.ivStoreLogo);
        views.tvToolbarTitle = root.findViewById(R.id.tvToolbarTitle);
        views.tvAvailability = root.findViewById(R.id.tvAvailability);
        views.newLabel = root.findViewById(R.id.newLabel);
        views.llRating = root.findViewById(R.id.llRating);
        views.tvNoRating = root.findViewById(R.id.tvNoRating);
        views.tvRating = root.findViewById(R.id.tvRating);
        views.tvRatingCount = root.findViewById(R.id.tvRatingCount);
        views.collectText = root.findViewById(R.id.collectText);
        views.pickupDay = root.findViewById(R.id.pickupDay);
        views.headerInfo = root.findViewById(R.id.headerInfo);
        views.fomoLayout = root.findViewById(R.id.fomoLayout);
        views.statusLayout = root.findViewById(R.id.statusLayout);
        views.ibBackContainer = root.findViewById(R.id.ibBackContainer);
        views.ibFavoriteContainer = root.findViewById(R.id.ibFavoriteContainer);
        views.ibShareContainer = root.findViewById(R.id.ibShareContainer);
        views.tvStoreNameTop = root.findViewById(R.id.tvStoreNameTop);
        // Aliases copy references from fields the constructor already set, so they must come after
        // it; for example, coverImage becomes the heroImage object. Reassigning an original field
        // later does not move its alias.
        views.coverImage = views.heroImage;
        views.tvStoreName = views.storeNameText;
        views.tvItemTitle = views.titleText;
        views.tvPrice = views.priceText;
        views.tvOldPrice = views.originalPriceText;
        views.tvPickupTime = views.pickupTimeText;
        views.favoriteButton = views.favoriteIcon;
        views.soldOutView = views.soldOutModule;
        views.nearByStoresView = views.nearbyStoresModule;
        views.btnPositive = views.actionButton;
        // If the layout has no favoriteTooltip id, toolTip is null inside a non-null holder.
        views.favoriteTooltip = new FavoriteTooltip(root.findViewById(R.id.favoriteTooltip));
        return views;
    }

}
