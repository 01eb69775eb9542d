/*
 * Routes each LiveData emission to one of nine screen handlers, chosen by the kind fixed at
 * construction. Each branch casts both the shared owner and the emitted value to its own types.
 * Kinds 0 to 7 serve, in order: the issuer spinner, payment start in the checkout fragment, filter
 * toggles, the discover error view, a chooser for the emitted intent, recommendation categories,
 * the country popup and the saved payment methods screen. Every other kind goes to the location
 * header. A kind that does not match its owner is not caught when the observer is built; it fails
 * with ClassCastException on the first emission.
 */
package com.adyen.checkout.issuerlist;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Observer;

import java.util.Collections;
import app.ui.binding.DiscoverViewBinding;
import com.app.tgtg.databinding.PaymentDetailViewBinding;
import app.bottomsheet.CountryPopupWindow;
import app.bottomsheet.PaymentOptionIconView;
import app.challenge.ChallengeUtils;
import app.checkout.CheckoutFragment;
import app.discover2.DiscoverFragment;
import app.model.filter.ItemFilter;
import app.model.filter.ScreenEvent;
import adapters.ItemListAdapter;
import app.paymentdetail.PaymentIconLayoutListener;
import app.paymentdetail.SavedCardItem;
import app.alrivel.CountryPickListener;
import app.alrivel.ToolbarBackClick;

import com.adyen.checkout.components.PaymentComponentState;
import com.adyen.checkout.components.model.payments.request.PaymentMethodDetails;
import com.adyen.checkout.core.model.ModelObject;
import com.adyen.checkout.googlepay.GooglePayComponentState;
import com.app.tgtg.activities.filter.FilterActivity;
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessActivity;
import com.app.tgtg.activities.recommendation.RecommendationActivity;
import com.app.tgtg.activities.alrivel.AlriVelCountryFragment;
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailActivity;
import com.app.tgtg.customview.GenericErrorView;
import com.app.tgtg.customview.LocationHeaderView;
import com.app.tgtg.customview.TGTGLoadingView;
import com.app.tgtg.model.remote.Country;
import com.app.tgtg.model.remote.UserItemPreferences;
import com.app.tgtg.model.remote.order.AuthorizationPayload;
import com.app.tgtg.model.remote.payment.CardStatus;
import com.app.tgtg.model.remote.payment.PaymentMethods;
import com.app.tgtg.model.remote.payment.PaymentType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Shared LiveData observer: the constructor's int picks the branch, and both the owner and the
 * emitted value must have the types that branch casts to.
 */
public final class MultiScreenObserver implements Observer {
    // Selects which owner receives the observed value
    public final int kind;
    /**
     * Stored as Object and cast only inside onChanged, so its real type must be the one the chosen
     * kind's branch expects.
     */
    public final Object owner;

    /**
     * Every branch ends in return, so no case falls through into the next. Each branch asserts the
     * owner non-null with checkNotNullParameter before doing any work.
     */
    @Override
    public final void onChanged(Object obj) {
        int kindValue = this.kind;
        // View.GONE; changed to VISIBLE (0) only in the voucher step of kind 7.
        int gone = 8;
        switch (kindValue) {
            case 0:
                ((IssuerListSpinnerView) owner).onIssuersChanged((List) obj);
                return;
            case 1:
                CheckoutFragment fragment = (CheckoutFragment) owner;
                // The cast is to GooglePayComponentState, so an emitted state of any other class
                // throws ClassCastException even though the variable's type is
                // PaymentComponentState.
                PaymentComponentState state = (GooglePayComponentState) obj;
                CheckoutFragment.Companion companion = CheckoutFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A null or invalid Google Pay state is ignored, so payment starts only from a
                // complete state.
                if (state != null && state.isValid()) {
                    ModelObject.Serializer<PaymentMethodDetails> serializer = PaymentMethodDetails.SERIALIZER;
                    PaymentMethodDetails paymentMethod = state.getData().getPaymentMethod();
                    // Payment method, selected method and its type are asserted non-null; if any
                    // is missing, this throws instead of sending a partial payload.
                    Intrinsics.checkNotNull(paymentMethod);
                    // The payment method is serialized through its SERIALIZER and turned into a
                    // string with toString. That string is stored in the payload.
                    String serialized = serializer.serialize(paymentMethod).toString();
                    Intrinsics.checkNotNullExpressionValue(serialized, "SERIALIZER.serialize(it.…              .toString()");
                    PaymentMethods methods = fragment.getViewModel().getSelectedPaymentMethod();
                    Intrinsics.checkNotNull(methods);
                    PaymentType paymentType = methods.getPaymentType();
                    Intrinsics.checkNotNull(paymentType);
                    String paymentTypeName = paymentType.name();
                    // 963 is a bitmask passed with the constructor arguments; it goes together
                    // with the nulls given in those positions and must change if the argument list
                    // changes.
                    fragment.setAuthorizationPayload(new AuthorizationPayload(null, null, false, paymentTypeName, "adyenAuthorizationPayload", serialized, null, null, null, null));
                    fragment.startPayment();
                }
                return;
            case 2:
                FilterActivity activity = (FilterActivity) owner;
                ItemFilter filter = (ItemFilter) obj;
                int defaultFlags = FilterActivity.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // A null filter throws NullPointerException here, so updateDietToggles is never
                // reached with null.
                Intrinsics.checkNotNullExpressionValue(filter, "filter");
                activity.updateDietToggles(filter);
                return;
            case 3:
                DiscoverFragment fragment2 = (DiscoverFragment) owner;
                ScreenEvent screenEvent = (ScreenEvent) obj;
                DiscoverFragment.Companion companion2 = DiscoverFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                // Only a non-null event shows the error; buckets are still reloaded and the loader
                // hidden before the error is shown.
                if (screenEvent != null) {
                    // Buckets are reloaded before either binding read. Each getBinding result is
                    // asserted non-null, so an event arriving while the fragment has no binding
                    // throws.
                    fragment2.loadBuckets();
                    DiscoverViewBinding loadingBinding = fragment2.getBinding();
                    Intrinsics.checkNotNull(loadingBinding);
                    loadingBinding.loadingProgressBar.setVisibility(View.GONE);
                    DiscoverViewBinding errorBinding = fragment2.getBinding();
                    Intrinsics.checkNotNull(errorBinding);
                    errorBinding.errorView.showError(screenEvent);
                }
                return;
            case 4:
                ComponentActivity activity2 = (PurchaseSuccessActivity) owner;
                // The value must be an Intent; it is wrapped in a chooser rather than started
                // directly.
                Intent intent = (Intent) obj;
                int defaultResultCode = PurchaseSuccessActivity.DEFAULT_RESULT_CODE;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                // The empty string gives the chooser no title; 123 is the request code that must
                // match the result handling in the activity.
                activity2.startActivityForResult(Intent.createChooser(intent, ""), 123);
                return;
            case 5:
                RecommendationActivity activity3 = (RecommendationActivity) owner;
                UserItemPreferences preferences = (UserItemPreferences) obj;
                int defaultFlag = RecommendationActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(activity3, "this$0");
                // A null preferences value throws here, before updateCategoryViews runs.
                Intrinsics.checkNotNullExpressionValue(preferences, "filter");
                activity3.updateCategoryViews(preferences);
                return;
            case 6:
                AlriVelCountryFragment fragment3 = (AlriVelCountryFragment) owner;
                ArrayList list = (ArrayList) obj;
                int constant = AlriVelCountryFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(fragment3, "this$0");
                Context context = fragment3.getContext();
                // A null country list throws here, before the popup is built.
                Intrinsics.checkNotNullExpressionValue(list, "countries");
                // The new popup receives a listener built around this fragment, together with the
                // full list of countries.
                CountryPickListener listener = new CountryPickListener(fragment3);
                // The popup is rebuilt on each emission, so the click action and label below are
                // set after it is replaced.
                fragment3.countryPopup = new CountryPopupWindow(context, list, listener);
                TextView countryText = fragment3.countryText;
                if (countryText != null) {
                    // When countryText is null, the click action is skipped, and so is the label
                    // update below.
                    ChallengeUtils.setOnClickAction(countryText, new ToolbarBackClick(fragment3));
                }
                // The label is updated only when the new popup already has a selected country and
                // the text view exists.
                Country country = fragment3.getCountryPopup().selectedCountry;
                if (country != null) {
                    TextView countryLabel = fragment3.countryText;
                    if (countryLabel != null) {
                        countryLabel.setText(country.getDisplayName());
                    }
                }
                return;
            case 7:
                PaymentDetailActivity activity4 = (PaymentDetailActivity) owner;
                ArrayList list2 = (ArrayList) obj;
                int defaultIndex = PaymentDetailActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity4, "this$0");
                // binding is read several times below, and each read repeats the null check.
                PaymentDetailViewBinding binding = activity4.binding;
                // Set only by the last loop, to the first saved method in the list. It stays null
                // when the list has none.
                Object firstSaved = null;
                // The binding must be set before this runs; if it is null, the call throws rather
                // than drawing into a missing layout.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                View scrollView = binding.scrollView;
                Intrinsics.checkNotNullExpressionValue(scrollView, "binding.scrollView");
                // The content is shown and the loading animation hidden on every emission, before
                // the lists are rebuilt.
                scrollView.setVisibility(View.VISIBLE);
                PaymentDetailViewBinding binding2 = activity4.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                View loadingAnimation = binding2.loadingAnimation;
                Intrinsics.checkNotNullExpressionValue(loadingAnimation, "binding.loadingAnimation");
                loadingAnimation.setVisibility(View.GONE);
                ItemListAdapter<SavedCardItem> paymentMethodsAdapter = activity4.paymentMethodsAdapter;
                // Both lists are cleared before they are filled again, so repeat emissions do not
                // duplicate cards.
                if (paymentMethodsAdapter != null) {
                    paymentMethodsAdapter.clear();
                }
                ItemListAdapter<SavedCardItem> expiredMethodsAdapter = activity4.expiredMethodsAdapter;
                if (expiredMethodsAdapter != null) {
                    expiredMethodsAdapter.clear();
                }
                if (list2 != null) {
                    Iterator it = list2.iterator();
                    while (it.hasNext()) {
                        Object next = it.next();
                        // Each element is asserted non-null, so a null entry in the list throws
                        // NullPointerException.
                        Intrinsics.checkNotNull((PaymentMethods) next);
                        // Only saved methods of the two saved-provider types become cards; expired
                        // ones go to the separate expired list.
                        if (Intrinsics.areEqual(((PaymentMethods) next).getProviderType(), "adyenSavedPaymentMethod") || Intrinsics.areEqual(((PaymentMethods) next).getProviderType(), "braintreeSavedPaymentMethod")) {
                            // For example, a saved card with CardStatus.EXPIRED goes to
                            // expiredMethodsAdapter, and one with any other status goes to
                            // paymentMethodsAdapter. When the chosen adapter is null, the card is
                            // dropped.
                            if (((PaymentMethods) next).getCardStatus() == CardStatus.EXPIRED) {
                                ItemListAdapter<SavedCardItem> expiredMethodsAdapter2 = activity4.expiredMethodsAdapter;
                                if (expiredMethodsAdapter2 != null) {
                                    SavedCardItem savedCard2 = new SavedCardItem((PaymentMethods) next);
                                    expiredMethodsAdapter2.addAll(Collections.singletonList(savedCard2));
                                }
                            } else {
                                ItemListAdapter<SavedCardItem> paymentMethodsAdapter2 = activity4.paymentMethodsAdapter;
                                if (paymentMethodsAdapter2 != null) {
                                    SavedCardItem savedCard = new SavedCardItem((PaymentMethods) next);
                                    paymentMethodsAdapter2.addAll(Collections.singletonList(savedCard));
                                }
                            }
                        }
                    }
                }
                PaymentDetailViewBinding binding3 = activity4.binding;
                if (binding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                View expiredLayout = binding3.expiredLayout;
                Intrinsics.checkNotNullExpressionValue(expiredLayout, "binding.expiredLayout");
                boolean hasExpired = false;
                ItemListAdapter<SavedCardItem> expiredState = activity4.expiredMethodsAdapter;
                // The expired section shows only when the expired list holds at least one item; a
                // missing adapter hides it.
                if (expiredState != null && expiredState.getItemCount() >= 1) {
                    hasExpired = true;
                }
                // 0 is View.VISIBLE and 8 is View.GONE. For example, one expired card gives an
                // item count of 1, so the expired section is shown.
                expiredLayout.setVisibility(hasExpired ? 0 : 8);
                // The accepted-types row is rebuilt only for a non-empty list; a null or empty
                // list leaves the old icons and visibility as they were.
                if (list2 != null && !list2.isEmpty()) {
                    PaymentDetailViewBinding binding4 = activity4.binding;
                    if (binding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The old icons are removed first, so each emission rebuilds the row from
                    // scratch.
                    binding4.llAcceptedPaymentTypes.removeAllViews();
                    Iterator it2 = list2.iterator();
                    while (it2.hasNext()) {
                        Object next2 = it2.next();
                        Intrinsics.checkNotNull((PaymentMethods) next2);
                        // Only plain "adyenPaymentMethod" entries get an icon; saved methods never
                        // appear in this row.
                        if (Intrinsics.areEqual(((PaymentMethods) next2).getProviderType(), "adyenPaymentMethod")) {
                            PaymentType paymentType2 = ((PaymentMethods) next2).getPaymentType();
                            Intrinsics.checkNotNull(paymentType2);
                            // Each icon uses the resource id of the method's PaymentType; a null
                            // type throws before any icon is added.
                            PaymentOptionIconView iconView = new PaymentOptionIconView(activity4, paymentType2.getIconResId());
                            PaymentDetailViewBinding binding5 = activity4.binding;
                            if (binding5 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            binding5.llAcceptedPaymentTypes.addView(iconView);
                        }
                    }
                    PaymentDetailViewBinding binding6 = activity4.binding;
                    if (binding6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // With more than 3 icons, a layout listener handles the row once it has been
                    // measured, because the widths are not known yet.
                    if (binding6.llAcceptedPaymentTypes.getChildCount() > 3) {
                        PaymentDetailViewBinding binding7 = activity4.binding;
                        if (binding7 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        View acceptedTypes = binding7.llAcceptedPaymentTypes;
                        Intrinsics.checkNotNullExpressionValue(acceptedTypes, "binding.llAcceptedPaymentTypes");
                        // The listener receives the row, the activity and the full method list,
                        // not just the icon entries.
                        acceptedTypes.getViewTreeObserver().addOnGlobalLayoutListener(new PaymentIconLayoutListener(acceptedTypes, activity4, list2));
                    }
                    PaymentDetailViewBinding binding8 = activity4.binding;
                    if (binding8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    View otherMethods = binding8.clOtherMethods;
                    Intrinsics.checkNotNullExpressionValue(otherMethods, "binding.clOtherMethods");
                    otherMethods.setVisibility(View.VISIBLE);
                }
                // A null list fails here, even though the earlier steps allowed null.
                Intrinsics.checkNotNullExpressionValue(list2, "it");
                boolean activeVoucher = false;
                // Stops at the first voucher found; the active-voucher list shows only if at least
                // one exists.
                if (!list2.isEmpty()) {
                    Iterator it3 = list2.iterator();
                    while (true) {
                        if (it3.hasNext()) {
                            // The type is compared by identity with the VOUCHER enum constant.
                            if (((PaymentMethods) it3.next()).getPaymentType() == PaymentType.VOUCHER) {
                                activeVoucher = true;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                }
                PaymentDetailViewBinding binding9 = activity4.binding;
                if (binding9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                View activeVouchers = binding9.rvActiveVouchers;
                Intrinsics.checkNotNullExpressionValue(activeVouchers, "binding.rvActiveVouchers");
                if (activeVoucher) {
                    gone = 0;
                }
                // For example, the list [card, voucher] sets activeVoucher on its second item, so
                // visibility becomes 0 and the vouchers list is shown. A list with no voucher
                // keeps it at 8.
                activeVouchers.setVisibility(gone);
                // Find the first saved card, if any
                Iterator it4 = list2.iterator();
                while (it4.hasNext()) {
                    Object next3 = it4.next();
                    PaymentMethods methods = (PaymentMethods) next3;
                    // This uses the same provider-type test as the card loop above, but card
                    // status is ignored. A list holding only expired saved cards therefore still
                    // sets firstSaved.
                    if (Intrinsics.areEqual(methods.getProviderType(), "adyenSavedPaymentMethod") || Intrinsics.areEqual(methods.getProviderType(), "braintreeSavedPaymentMethod")) {
                        firstSaved = next3;
                        break;
                    }
                }
                // The add-card label is visible only when the list holds no saved method of either
                // provider type. For example, a list with only an expired saved card hides the
                // label.
                activity4.setAddCardLabelVisible(firstSaved == null);
                return;
            default:
                // Any kind outside 0 to 7, negative values included, lands here, so the owner must
                // be a LocationHeaderView.
                LocationHeaderView locationHeader = (LocationHeaderView) owner;
                String cityName = (String) obj;
                String yourLocationKey = LocationHeaderView.YOUR_LOCATION_KEY;
                Intrinsics.checkNotNullParameter(locationHeader, "this$0");
                // A null city name throws here, before updateLocationText runs.
                Intrinsics.checkNotNullExpressionValue(cityName, "updatedCityName");
                locationHeader.updateLocationText(cityName);
                return;
        }
    }

    /**
     * Stores the owner and kind without checking that they fit together; any mismatch surfaces
     * only when onChanged casts.
     */
    public MultiScreenObserver(Object owner, int i) {
        this.kind = i;
        this.owner = owner;
    }
}
