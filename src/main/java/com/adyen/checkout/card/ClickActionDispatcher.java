/*
 * One click listener serves many screens: the kind given at construction picks the action, and
 * owner is cast to the type that action needs. Kinds 0 to 10 each have their own case, and any
 * other value falls to the share-sheet dismissal. Most cases first check the owner for null
 * through the Kotlin intrinsics, which throw before any work is done. An owner of the wrong type
 * for its kind throws ClassCastException on the click, not when the listener is created.
 */
package com.adyen.checkout.card;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.analytics2.AnalyticsEvent;
import app.analytics2.AnalyticsManager;
import app.animation.ItemBindingParams;
import app.ui.binding.CalendarStyle;
import app.bottomsheet.InstagramShareSheet;
import app.consent.CookiesDialogFragment;
import app.discover2.MoreFragment;
import app.solbenia.SelsaVioItemView;
import app.main.MainOverlayView;
import app.onboarding.OnboardingFragment;

import com.app.tgtg.activities.helpdesk.ui.ChooseTopicActivity;
import com.app.tgtg.activities.tabmorestuff.accountdetails.AccountDetailsActivity;
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.voucherdetail.VoucherDetailActivity;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.PrivacyActivity;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.TrackingConsentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClickActionDispatcher implements View.OnClickListener {
    // Selects which owner's click action this listener runs
    public final int kind;
    /**
     * Untyped so that one class can hold any owner; the caller must pass an owner matching the
     * kind, because nothing here checks this before a click.
     */
    public final Object owner;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Only the cast runs, so a click does nothing beyond failing when the owner is not
                // a CardView.
                CardView cardView = (CardView) owner; // brand-logo click: the SDK's own private listener of this view does it
                return;
            case 1:
                OnboardingFragment fragment = (OnboardingFragment) owner;
                int initialPage = OnboardingFragment.INITIAL_PAGE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                CalendarStyle binding = fragment.getBinding();
                // Throws if the fragment has no binding at the moment of the click.
                kotlin.jvm.internal.Intrinsics.checkNotNull(binding);
                ViewPager2 pager = (ViewPager2) binding.onboardingViewPager;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(pager, "binding.onboardingViewPager");
                // Advances only when a next page exists. For example, with 3 pages and the pager
                // on index 2, nextPage is 3, which is not below 3, so the click is ignored. A null
                // adapter counts as zero pages, which also blocks the move.
                int nextPage = pager.getCurrentItem() + 1;
                RecyclerView.Adapter adapter = pager.getAdapter();
                if (nextPage < (adapter == null ? 0 : adapter.getItemCount())) {
                    // The second argument asks for a smooth scroll to the next page.
                    pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                }
                return;
            case 2:
                MainOverlayView overlay = (MainOverlayView) owner;
                int initialFlag = MainOverlayView.INITIAL_FLAG;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(overlay, "this$0");
                // Recreates the hosting activity; no other state is touched here.
                overlay.recreateActivity();
                return;
            case 3:
                Fragment fragment2 = (MoreFragment) owner;
                MoreFragment.Companion companion = MoreFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment2, "this$0");
                // requireActivity throws IllegalStateException if the fragment is not attached
                // when clicked.
                Activity activity = fragment2.requireActivity();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                activity.startActivity(new Intent(activity, ChooseTopicActivity.class));
                // The slide animations apply to the activity just started, so this call must come
                // directly after startActivity.
                activity.overridePendingTransition(com.app.tgtg.R.anim.slide_in_from_right_to_left, com.app.tgtg.R.anim.slide_out_from_right_to_left);
                return;
            case 4:
                ItemBindingParams params = (ItemBindingParams) owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(params, "this$0");
                // Passes the bound item to the item-changed callback held by the same params
                // object.
                params.getItemChangedCallback().onItemClicked(params.getItem());
                return;
            case 5:
                AccountDetailsActivity accountActivity = (AccountDetailsActivity) owner;
                int accountDefault = AccountDetailsActivity.DEFAULT_VALUE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(accountActivity, "this$0");
                accountActivity.onBackPressed();
                return;
            case 6:
                PopupWindow popupWindow = (PopupWindow) owner;
                int voucherDefault = VoucherDetailActivity.DEFAULT_VALUE;
                // The owner here is the popup window itself, so dismissing it is the whole action.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(popupWindow, "$popupWindow");
                popupWindow.dismiss();
                return;
            case 7:
                SelsaVioItemView itemView = (SelsaVioItemView) owner;
                int itemViewDefault = SelsaVioItemView.DEFAULT_VALUE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemView, "this$0");
                // Hands the view's current item to its show consumer.
                itemView.getOnShowConsumer().accept(itemView.getItem());
                return;
            case 8:
                PrivacyActivity privacyActivity = (PrivacyActivity) owner;
                int privacyDefault = PrivacyActivity.DEFAULT_VALUE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(privacyActivity, "this$0");
                privacyActivity.onBackPressed();
                return;
            case 9:
                CookiesDialogFragment dialog = (CookiesDialogFragment) owner;
                int dialogDefault = CookiesDialogFragment.DEFAULT_VALUE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "this$0");
                // The three optional consent groups are declined, which leaves only the necessary
                // group, as the tracking event below records.
                dialog.getViewModel().declineAnalytics();
                dialog.getViewModel().declineMarketing();
                dialog.getViewModel().declineFunctional();
                // Consent is saved only when the view model reports a change, so a repeat decline
                // does not write it again.
                if (dialog.getViewModel().hasChanges()) {
                    dialog.getViewModel().saveConsent();
                }
                dialog.initialiseAllTracking();
                AnalyticsManager.INSTANCE.trackEvent(AnalyticsEvent.ACTION_TRACKING_OPTIN, "Opt_In", "Necessary");
                // Both callbacks are optional and run in order, accept before dismiss, and both
                // run before the dialog closes.
                Function0<Unit> onAccept = dialog.getOnAccept();
                if (onAccept != null) {
                    onAccept.invoke();
                }
                Function0<Unit> onDismiss = dialog.getOnDismiss();
                if (onDismiss != null) {
                    onDismiss.invoke();
                }
                dialog.dismiss();
                return;
            case 10:
                // Same decline, save and tracking sequence as the dialog case, but the activity
                // ends the flow through finishConsent instead of callbacks.
                TrackingConsentActivity activity2 = (TrackingConsentActivity) owner;
                int defaultValue = TrackingConsentActivity.DEFAULT_VALUE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity2, "this$0");
                activity2.getViewModel().declineAnalytics();
                activity2.getViewModel().declineMarketing();
                activity2.getViewModel().declineFunctional();
                if (activity2.getViewModel().hasChanges()) {
                    activity2.getViewModel().saveConsent();
                }
                activity2.initialiseAllTracking();
                AnalyticsManager.INSTANCE.trackEvent(AnalyticsEvent.ACTION_TRACKING_OPTIN, "Opt_In", "Necessary");
                activity2.finishConsent();
                return;
            default:
                InstagramShareSheet sheet = (InstagramShareSheet) owner;
                int defaultIndex = InstagramShareSheet.DEFAULT_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sheet, "this$0");
                // Reached by every kind outside 0 to 10, including negatives. The sheet is
                // dismissed before the story-share action runs.
                sheet.dismiss();
                sheet.getOnStoryShare().run();
                return;
        }
    }

    /**
     * Takes the owner first and the kind second, and checks neither; a mismatch shows up only when
     * a click arrives.
     */
    public ClickActionDispatcher(Object owner, int i) {
        this.kind = i;
        this.owner = owner;
    }
}
