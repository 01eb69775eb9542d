/*
 * Holds the views of payment_detail_view, each found once by id under the root LinearLayout in the
 * constructor. inflate builds the layout, attaches it to the parent when asked, and wraps the
 * root. getRoot returns that same LinearLayout. Toolbar groups the back button and title, found
 * under the same root. Three fields are aliases rather than separate lookups:
 * llAcceptedPaymentTypes and clOtherMethods both point at paymentIconsLayout, and expiredLayout
 * points at rvExpiredPaymentMethods. A visibility change made through one name therefore shows
 * through the others.
 */
package com.app.tgtg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.app.tgtg.R;

/**
 * View binding of payment_detail_view: the saved payment methods screen with its toolbar, loading
 * indicator, the saved/expired card lists, the active vouchers list and the add rows.
 */
public final class PaymentDetailViewBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ProgressBar loadingAnimation;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final LinearLayout paymentIconsLayout;
    @NonNull
    public final RecyclerView rvPaymentMethods;
    @NonNull
    public final RecyclerView rvExpiredPaymentMethods;
    @NonNull
    public final RecyclerView rvActiveVouchers;
    @NonNull
    public final TextView tvAddCardLabel;
    @NonNull
    public final TextView tvAddVoucherLabel;
    @NonNull
    public final LinearLayout clAddVoucher;
    /** The row of accepted payment type icons (the paymentIconsLayout view). */
    @NonNull
    public final LinearLayout llAcceptedPaymentTypes;
    /** The expired cards section (the rvExpiredPaymentMethods view). */
    @NonNull
    public final View expiredLayout;
    /** The section of the other payment methods that can be added (the paymentIconsLayout view). */
    @NonNull
    public final View clOtherMethods;

    /** The toolbar views: back button and title. */
    public static final class Toolbar {
        @NonNull
        public final ImageButton btnLeft;
        @NonNull
        public final TextView tvTitle;

        /**
         * Takes views that have already been found, so it does no lookup itself. The binding
         * constructor supplies btnLeft and tvTitle from the root.
         */
        public Toolbar(@NonNull ImageButton btnLeft, @NonNull TextView tvTitle) {
            this.btnLeft = btnLeft;
            this.tvTitle = tvTitle;
        }
    }

    /**
     * findViewById searches the whole subtree of rootView, so each view can sit at any depth. An
     * id the layout lacks leaves its field null.
     */
    public PaymentDetailViewBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.toolbar = new Toolbar(rootView.findViewById(R.id.btnLeft), rootView.findViewById(R.id.tvTitle));
        this.loadingAnimation = rootView.findViewById(R.id.loadingAnimation);
        this.scrollView = rootView.findViewById(R.id.scrollView);
        this.paymentIconsLayout = rootView.findViewById(R.id.paymentIconsLayout);
        this.rvPaymentMethods = rootView.findViewById(R.id.rvPaymentMethods);
        this.rvExpiredPaymentMethods = rootView.findViewById(R.id.rvExpiredPaymentMethods);
        this.rvActiveVouchers = rootView.findViewById(R.id.rvActiveVouchers);
        this.tvAddCardLabel = rootView.findViewById(R.id.tvAddCardLabel);
        this.tvAddVoucherLabel = rootView.findViewById(R.id.tvAddVoucherLabel);
        this.clAddVoucher = rootView.findViewById(R.id.clAddVoucher);
        // These assignments read fields set just above, so they must stay after those lookups.
        // paymentIconsLayout backs both llAcceptedPaymentTypes and clOtherMethods.
        this.llAcceptedPaymentTypes = paymentIconsLayout;
        this.expiredLayout = rvExpiredPaymentMethods;
        this.clOtherMethods = paymentIconsLayout;
    }

    @NonNull
    public static PaymentDetailViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false lets the inflater give the root layout
        // params from that parent while keeping it unattached. The cast below then applies to the
        // layout's own root, which must be a LinearLayout.
        View root = inflater.inflate(R.layout.payment_detail_view, parent, false);
        if (attachToParent) {
            // The view is added here only when asked, so a true attachToParent needs a non-null
            // parent; the call is made on it.
            parent.addView(root);
        }
        return new PaymentDetailViewBinding((LinearLayout) root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same LinearLayout for every call, which is the view inflate attached or
        // handed back.
        return rootView;
    }
}
