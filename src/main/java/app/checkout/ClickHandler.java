/*
 * Routes clicks for several unrelated screens through one listener, with the constructor's `which`
 * code choosing the branch and `target` cast to the type that branch expects. Codes 0 to 4 act on
 * the checkout fragment, the main overlay, the more-tab fragment, the tracking consent activity
 * and the impact sheet. Every other code treats target as a Braze in-app message wrapper. A code
 * and target that do not match make onClick throw ClassCastException.
 */
package app.checkout;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.tgtg.R;
import com.app.tgtg.activities.tabmorestuff.accountdetails.AccountDetailsActivity;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.TrackingConsentActivity;
import com.braze.models.inappmessage.IInAppMessage;
import com.braze.models.inappmessage.IInAppMessageImmersive;

import app.analytics2.AnalyticsEvent;
import app.analytics2.AnalyticsManager;
import app.bottomsheet.ImpactComingSoonSheet;
import consent.ConsentCategories;
import app.discover2.MoreFragment;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;
import app.main.MainOverlayView;
import consent.CookieDetailSection;
import consent.CookieDetails;
import kotlin.jvm.internal.Intrinsics;

public final class ClickHandler implements View.OnClickListener {
    public final int which;
    /**
     * Held as Object; its runtime type must match the branch that `which` selects.
     */
    public final Object target;

    public ClickHandler(Object obj, int type) {
        this.which = type;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (which) {
            case 0:
                EmbeddedCheckoutFragment embeddedCheckoutFragment = (EmbeddedCheckoutFragment) target;
                EmbeddedCheckoutFragment.Factory factory = EmbeddedCheckoutFragment.Companion;
                Intrinsics.checkNotNullParameter(embeddedCheckoutFragment, "this$0");
                // Passes the fixed option number 3; the fragment decides what that selection does.
                embeddedCheckoutFragment.selectDonationOption(3);
                return;
            case 1:
                MainOverlayView overlayView = (MainOverlayView) target;
                int initialState = MainOverlayView.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(overlayView, "this$0");
                // The close is left entirely to the overlay's closeListener; this branch hides
                // nothing itself.
                overlayView.closeListener.onClose();
                return;
            case 2:
                Fragment moreFragment = (MoreFragment) target;
                MoreFragment.Companion companion = MoreFragment.Companion;
                Intrinsics.checkNotNullParameter(moreFragment, "this$0");
                // requireActivity throws if the fragment is not attached, so this branch needs a
                // live host activity.
                Activity requireActivity = moreFragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                requireActivity.startActivity(new Intent(requireActivity, AccountDetailsActivity.class));
                // Called right after startActivity so the slide-in-from-right animations apply to
                // that launch.
                requireActivity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left);
                return;
            case 3:
                final TrackingConsentActivity trackingConsentActivity = (TrackingConsentActivity) target;
                int defaultValue = TrackingConsentActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(trackingConsentActivity, "this$0");
                // Opens the consent screen for the marketing category taken from
                // ConsentCategories.
                trackingConsentActivity.openCategory(ConsentCategories.INSTANCE.marketing());
                return;
            case 4:
                ImpactComingSoonSheet impactComingSoonSheet = (ImpactComingSoonSheet) target;
                int initialIndex = ImpactComingSoonSheet.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(impactComingSoonSheet, "this$0");
                // The analytics event is recorded before the thumbs-up icon, label and row are
                // checked non-null and passed together to highlightSelection.
                AnalyticsManager.INSTANCE.trackEventWithValue(AnalyticsEvent.ACTION_IMPACT_FEEDBACK, "Answer", "Interested");
                ImageView imageView = impactComingSoonSheet.binding.ivThumbsUp;
                Intrinsics.checkNotNullExpressionValue(imageView, "binding.ivThumbsUp");
                TextView textView = impactComingSoonSheet.binding.tvThumbsUp;
                Intrinsics.checkNotNullExpressionValue(textView, "binding.tvThumbsUp");
                LinearLayout linearLayout = impactComingSoonSheet.binding.llThumbsUp;
                Intrinsics.checkNotNullExpressionValue(linearLayout, "binding.llThumbsUp");
                impactComingSoonSheet.highlightSelection(imageView, textView, linearLayout);
                return;
            default:
                // Any value of `which` not listed above lands here, so target must then be a
                // Braze in-app message view wrapper.
                DefaultInAppMessageViewWrapper wrapper = (DefaultInAppMessageViewWrapper) target;
                IInAppMessage inAppMessage = wrapper.getInAppMessage();
                // immersive messages with buttons handle their clicks on the buttons
                if (inAppMessage instanceof IInAppMessageImmersive) {
                    // An immersive message with no buttons is reported as clicked as a whole, the
                    // same way a non-immersive message is.
                    if (((IInAppMessageImmersive) inAppMessage).getMessageButtons().isEmpty()) {
                        wrapper.getInAppMessageViewLifecycleListener().onClicked(wrapper.getInAppMessageCloser(), wrapper.getInAppMessageView(), wrapper.getInAppMessage());
                    }
                } else {
                    // Non-immersive messages always report the click, passing the wrapper's
                    // closer, view and message to the lifecycle listener.
                    wrapper.getInAppMessageViewLifecycleListener().onClicked(wrapper.getInAppMessageCloser(), wrapper.getInAppMessageView(), inAppMessage);
                }
                return;
        }
    }
}
