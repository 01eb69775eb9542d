/*
 * Wraps the data binding inflated from order_rating_bottom_sheet and offers its views under the
 * names the rating sheet uses. The only way to get an instance is through inflate. It inflates the
 * layout without attaching it, and the private constructor then copies each view out of the
 * AddressFormBinding fields once. Several fields point at the same view: sheetContainer is root,
 * reasonsLayout is scrollViewForList, and feedbackLayout is bagContentsScope. Only thankYouLayout
 * and ratingLayout are looked up by id in the root rather than read from the binding.
 */
package com.app.tgtg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.legacy.widget.Space;

import com.app.tgtg.R;

import app.ui.binding.AddressFormBinding;

/**
 * The views of order_rating_bottom_sheet under the names the rating sheet uses. The layout's data
 * binding (RatingBottomSheetBindingImpl) keeps them in the shared AddressFormBinding fields.
 */
public final class OrderRatingBottomSheetBinding {
    public final AddressFormBinding binding;
    public final View root;
    public final LinearLayout bagContentsScope;
    public final TextView bodyText;
    public final View dividerView;
    public final Space bottomSpace;
    public final Button btnNegative;
    public final Button btnPositive;
    public final EditText editBagContents;
    public final ImageView ivClose;
    public final LinearLayout suggestionsLayout;
    public final TextView errorText;
    public final ScrollView scrollViewForList;
    public final ImageView starFive;
    public final ImageView starFour;
    public final ImageView starOne;
    public final ImageView starThree;
    public final ImageView starTwo;
    public final TextView title;
    public final Space topSpace;
    /** The sheet content (the root), whose height the rating sheet animates along with its peek height. */
    public final View sheetContainer;
    /** The reasons step: the scrolling list of reason tags. */
    public final View reasonsLayout;
    /** The feedback step: the bag contents input. */
    public final View feedbackLayout;
    /** The thank-you panel, shown by no step of this sheet. */
    public final View thankYouLayout;
    /** The row of the five stars. */
    public final View ratingLayout;

    /**
     * Only reads from binding and never changes it. The names do not line up with the binding
     * fields. For example, starOne takes closeIcon, starFive takes searchIcon, btnNegative takes
     * saveButton and btnPositive takes cancelButton, so any code that maps a star to a score
     * depends on these exact assignments.
     */
    private OrderRatingBottomSheetBinding(AddressFormBinding binding) {
        this.binding = binding;
        this.root = binding.getRoot();
        this.bagContentsScope = binding.containerLayout;
        this.bodyText = binding.titleText;
        this.dividerView = binding.dividerView;
        this.bottomSpace = binding.spacer;
        this.btnNegative = binding.saveButton;
        this.btnPositive = binding.cancelButton;
        this.editBagContents = binding.addressInput;
        this.ivClose = binding.clearButton;
        this.suggestionsLayout = binding.suggestionsLayout;
        this.errorText = binding.errorText;
        this.scrollViewForList = binding.scrollView;
        this.starFive = binding.searchIcon;
        this.starFour = binding.locationIcon;
        this.starOne = binding.closeIcon;
        this.starThree = binding.pinIcon;
        this.starTwo = binding.backIcon;
        this.title = binding.hintText;
        this.topSpace = binding.trailingSpacer;
        // These three aliases must come after the fields they copy, because they read the values
        // already assigned above rather than the binding.
        this.sheetContainer = this.root;
        this.reasonsLayout = this.scrollViewForList;
        this.feedbackLayout = this.bagContentsScope;
        // findViewById searches the inflated tree and returns null when no view has that id. These
        // two fields therefore depend on the layout containing both ids.
        this.thankYouLayout = this.root.findViewById(R.id.thankYouLayout);
        this.ratingLayout = this.root.findViewById(R.id.ratingLayout);
    }

    public static OrderRatingBottomSheetBinding inflate(LayoutInflater inflater) {
        // With a null parent and attach set to false, the root gets no layout params from a parent
        // and is not added anywhere. The caller must place root itself.
        AddressFormBinding binding = DataBindingUtil.inflate(inflater, R.layout.order_rating_bottom_sheet, null, false);
        return new OrderRatingBottomSheetBinding(binding);
    }
}
