/*
 * Holds thirty-one views of one layout in final fields that the constructor fills once, and hands
 * them out a second time through getters named after the embedded checkout layout's ids. Each
 * getter returns one field and does no work, so a field and its getter are always the same object:
 * code reading secondButton and code calling getBtnBuy touch one button. Only bottomSheet is
 * marked nullable, and its getter passes a null straight through. The root view given to the
 * constructor is not stored.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.sheet.BottomSheetView;

public final class BottomSheetViews {

    /**
     * Returned by getBtnAllergensPositive.
     */
    @NonNull
    public final Button firstButton;

    /**
     * Returned by getBtnBuy.
     */
    @NonNull
    public final Button secondButton;

    /**
     * Null when the layout has no Google Pay button.
     */
    @Nullable
    public final BottomSheetView bottomSheet;

    /**
     * Returned by getBtnPaymentOther.
     */
    @NonNull
    public final Button thirdButton;

    /**
     * Returned by getDonationOne.
     */
    @NonNull
    public final ToggleButton firstToggle;

    /**
     * Returned by getDonationQuantitySelector.
     */
    @NonNull
    public final LinearLayout firstLayout;

    /**
     * Returned by getDonationThree, while thirdToggle below is returned by getDonationTwo, so the
     * numbers in the field names and in the getter names are crossed.
     */
    @NonNull
    public final ToggleButton secondToggle;

    /**
     * Returned by getDonationTwo.
     */
    @NonNull
    public final ToggleButton thirdToggle;

    /**
     * Returned by getIvDecreaseQuantity.
     */
    @NonNull
    public final ImageView firstImage;

    /**
     * Returned by getIvIncreaseQuantity.
     */
    @NonNull
    public final ImageView secondImage;

    /**
     * Returned by getLlAllergens.
     */
    @NonNull
    public final LinearLayout contentLayout;

    /**
     * Returned by getLlAllergensList.
     */
    @NonNull
    public final LinearLayout listHeaderLayout;

    /**
     * Returned by getLlCheckout.
     */
    @NonNull
    public final LinearLayout listFooterLayout;

    /**
     * Returned by getLlContainer, which is typed FrameLayout, not LinearLayout.
     */
    @NonNull
    public final FrameLayout overlayFrame;

    /**
     * Returned by getLlFeeWarning.
     */
    @NonNull
    public final LinearLayout actionsLayout;

    /**
     * Returned by getLlPaymentMethods.
     */
    @NonNull
    public final LinearLayout summaryLayout;

    /**
     * Returned by getLlPaymentOptions.
     */
    @NonNull
    public final LinearLayout detailsLayout;

    /**
     * Returned by getOldLayout.
     */
    @NonNull
    public final LinearLayout footerLayout;

    /**
     * Returned by getOptionList.
     */
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Returned by getPickup.
     */
    @NonNull
    public final LinearLayout emptyStateLayout;

    /**
     * Returned by getPriceLoader.
     */
    @NonNull
    public final LinearLayout loadingLayout;

    /**
     * Returned by getPriceParts.
     */
    @NonNull
    public final ListView listView;

    /**
     * Returned by getQuantityAndPrice.
     */
    @NonNull
    public final LinearLayout bottomLayout;

    /**
     * Returned by getQuantitySelector.
     */
    @NonNull
    public final LinearLayout bottomBarLayout;

    /**
     * Returned by getTvItemName.
     */
    @NonNull
    public final TextView titleText;

    /**
     * Returned by getTvMaxQuantity.
     */
    @NonNull
    public final TextView subtitleText;

    /**
     * Returned by getTvPickupTime.
     */
    @NonNull
    public final TextView firstLabel;

    /**
     * Returned by getTvSelectQuantity.
     */
    @NonNull
    public final TextView secondLabel;

    /**
     * Returned by getTvSelectedQuantity.
     */
    @NonNull
    public final TextView thirdLabel;

    /**
     * Returned by getTvStoreName.
     */
    @NonNull
    public final TextView fourthLabel;

    /**
     * Returned by getTvTerms.
     */
    @NonNull
    public final TextView fifthLabel;

    public BottomSheetViews(@NonNull CoordinatorLayout rootView, @NonNull Button firstButton, @NonNull Button secondButton, @Nullable BottomSheetView bottomSheet, @NonNull Button thirdButton, @NonNull ToggleButton firstToggle, @NonNull LinearLayout firstLayout, @NonNull ToggleButton secondToggle, @NonNull ToggleButton thirdToggle, @NonNull ImageView firstImage, @NonNull ImageView secondImage, @NonNull LinearLayout contentLayout, @NonNull LinearLayout listHeaderLayout, @NonNull LinearLayout listFooterLayout, @NonNull FrameLayout overlayFrame, @NonNull LinearLayout actionsLayout, @NonNull LinearLayout summaryLayout, @NonNull LinearLayout detailsLayout, @NonNull LinearLayout footerLayout, @NonNull RecyclerView recyclerView, @NonNull LinearLayout emptyStateLayout, @NonNull LinearLayout loadingLayout, @NonNull ListView listView, @NonNull LinearLayout bottomLayout, @NonNull LinearLayout bottomBarLayout, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView firstLabel, @NonNull TextView secondLabel, @NonNull TextView thirdLabel, @NonNull TextView fourthLabel, @NonNull TextView fifthLabel) {
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.bottomSheet = bottomSheet;
        this.thirdButton = thirdButton;
        this.firstToggle = firstToggle;
        this.firstLayout = firstLayout;
        this.secondToggle = secondToggle;
        this.thirdToggle = thirdToggle;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.contentLayout = contentLayout;
        this.listHeaderLayout = listHeaderLayout;
        this.listFooterLayout = listFooterLayout;
        this.overlayFrame = overlayFrame;
        this.actionsLayout = actionsLayout;
        this.summaryLayout = summaryLayout;
        this.detailsLayout = detailsLayout;
        this.footerLayout = footerLayout;
        this.recyclerView = recyclerView;
        this.emptyStateLayout = emptyStateLayout;
        this.loadingLayout = loadingLayout;
        this.listView = listView;
        this.bottomLayout = bottomLayout;
        this.bottomBarLayout = bottomBarLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
    }

    // The same views under the ids of the embedded_checkout layout, as the checkout sheet reads them.

    @NonNull
    public Button getBtnAllergensPositive() {
        // Getters keep no state of their own; since every field is final, replacing a view means
        // building a new holder.
        return firstButton;
    }

    @NonNull
    public Button getBtnBuy() {
        return secondButton;
    }

    @Nullable
    public BottomSheetView getBtnGooglePayBlack() {
        // Callers must check the result for null before using it.
        return bottomSheet;
    }

    @NonNull
    public Button getBtnPaymentOther() {
        return thirdButton;
    }

    @NonNull
    public ToggleButton getDonationOne() {
        return firstToggle;
    }

    @NonNull
    public LinearLayout getDonationQuantitySelector() {
        return firstLayout;
    }

    @NonNull
    public ToggleButton getDonationThree() {
        return secondToggle;
    }

    @NonNull
    public ToggleButton getDonationTwo() {
        return thirdToggle;
    }

    @NonNull
    public ImageView getIvDecreaseQuantity() {
        return firstImage;
    }

    @NonNull
    public ImageView getIvIncreaseQuantity() {
        return secondImage;
    }

    @NonNull
    public LinearLayout getLlAllergens() {
        return contentLayout;
    }

    @NonNull
    public LinearLayout getLlAllergensList() {
        return listHeaderLayout;
    }

    @NonNull
    public LinearLayout getLlCheckout() {
        return listFooterLayout;
    }

    @NonNull
    public FrameLayout getLlContainer() {
        return overlayFrame;
    }

    @NonNull
    public LinearLayout getLlFeeWarning() {
        return actionsLayout;
    }

    @NonNull
    public LinearLayout getLlPaymentMethods() {
        return summaryLayout;
    }

    @NonNull
    public LinearLayout getLlPaymentOptions() {
        return detailsLayout;
    }

    @NonNull
    public LinearLayout getOldLayout() {
        return footerLayout;
    }

    @NonNull
    public RecyclerView getOptionList() {
        return recyclerView;
    }

    @NonNull
    public LinearLayout getPickup() {
        return emptyStateLayout;
    }

    @NonNull
    public LinearLayout getPriceLoader() {
        return loadingLayout;
    }

    @NonNull
    public ListView getPriceParts() {
        return listView;
    }

    @NonNull
    public LinearLayout getQuantityAndPrice() {
        return bottomLayout;
    }

    @NonNull
    public LinearLayout getQuantitySelector() {
        return bottomBarLayout;
    }

    @NonNull
    public TextView getTvItemName() {
        return titleText;
    }

    @NonNull
    public TextView getTvMaxQuantity() {
        return subtitleText;
    }

    @NonNull
    public TextView getTvPickupTime() {
        return firstLabel;
    }

    @NonNull
    public TextView getTvSelectQuantity() {
        return secondLabel;
    }

    @NonNull
    public TextView getTvSelectedQuantity() {
        return thirdLabel;
    }

    @NonNull
    public TextView getTvStoreName() {
        return fourthLabel;
    }

    @NonNull
    public TextView getTvTerms() {
        return fifthLabel;
    }
}
