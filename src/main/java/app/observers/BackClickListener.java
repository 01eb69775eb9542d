/*
 * Single click listener that runs one of nine actions, chosen by the type code passed with the
 * target at construction. onClick casts target to the class that code expects, so a mismatched
 * pair throws ClassCastException on the first click. Types 0 to 7 each have their own case, and
 * any other value falls to the in-app message view.
 */
package app.observers;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.adyen.checkout.qrcode.QRCodeView;
import com.app.tgtg.R;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.solbenia.SolbeNiaActivity;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.solbenia.SolbeNiaViewModel;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.TrackingConsentActivity;
import com.app.tgtg.activities.tabmorestuff.orderList.OrderListActivity;
import com.braze.ui.inappmessage.views.InAppMessageFullView;

import app.analytics2.AnalyticsEvent;
import app.analytics2.AnalyticsManager;
import app.analytics3.ItemActionHelper;
import app.bottomsheet.ImpactComingSoonSheet;
import app.checkout.EmbeddedCheckoutFragment;
import app.consent.CookiesDialogFragment;
import consent.CookieDetailSection;
import consent.CookieDetails;
import app.database.UserSession;
import app.discover2.MoreFragment;
import app.auth2.ViewUtilsKt;
import consent.ConsentCategories;

public final class BackClickListener implements View.OnClickListener
{
    /**
     * Selects the case in onClick; values outside 0 to 7 use the default branch.
     */
    public final int type;
    /**
     * Receiver of the action; its runtime class has to match type.
     */
    public final Object target;
    
    @Override
    public final void onClick(final View view) {
        switch (this.type) {
            case 0:
                final QRCodeView qrCodeView = (QRCodeView)this.target; // the copy-code click runs in QRCodeView's own private copyCode(); the app never reaches this case
                return;
            case 1: {
                final EmbeddedCheckoutFragment embeddedCheckoutFragment = (EmbeddedCheckoutFragment)this.target;
                embeddedCheckoutFragment.goToStep(1);
                return;
            }
            case 2: {
                final MoreFragment moreFragment = (MoreFragment)this.target;
                final Context context = moreFragment.requireContext();
                // Opens the blog only when a network is available, and the analytics event is sent
                // only on that path, before the web view opens.
                if (ViewUtilsKt.isNetworkConnected(context)) {
                    AnalyticsManager.INSTANCE.trackEvent(AnalyticsEvent.SCREEN_BLOG);
                    final FragmentActivity activity = moreFragment.requireActivity();
                    // The blog URL is read from the current user settings at click time, so a
                    // changed setting applies from the next click.
                    ItemActionHelper.openWebView(activity, "blog", UserSession.INSTANCE.getUserSettings().getBlogUrl(), R.string.webview_blog_title);
                }
                else {
                    moreFragment.showNoInternetToast(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later);
                }
                return;
            }
            case 3: {
                final SolbeNiaActivity solbeNiaActivity = (SolbeNiaActivity)this.target;
                final SolbeNiaViewModel viewModel = solbeNiaActivity.getViewModel();
                final Integer mode = (Integer)viewModel.getViewMode().getValue();
                // toggles the mode between 0 and 1
                if (mode == null || mode.intValue() != 0) {
                    viewModel.getViewMode().setValue(0);
                }
                else {
                    viewModel.getViewMode().setValue(1);
                }
                return;
            }
            case 4: {
                final CookiesDialogFragment cookiesDialogFragment = (CookiesDialogFragment)this.target;
                final int defaultValue = CookiesDialogFragment.DEFAULT_VALUE;
                // Shows the technically necessary cookie category with its privacy and helpdesk
                // sections, in that order.
                cookiesDialogFragment.showCookieDetails(new CookieDetails("BASIC_DATA_COLLECTION",
                        R.string.privacy_tracking_consent_technically_necessary_header,
                        R.string.privacy_tracking_consent_technically_necessary_detail_description,
                        java.util.Arrays.asList(new CookieDetailSection[] { ConsentCategories.INSTANCE.privacyCookie(), ConsentCategories.INSTANCE.helpdeskCookie() })));
                return;
            }
            case 5: {
                final TrackingConsentActivity trackingConsentActivity = (TrackingConsentActivity)this.target;
                final int defaultValue = TrackingConsentActivity.DEFAULT_VALUE;
                // Runs the activity's onBackPressed, the same path the system back button takes.
                trackingConsentActivity.onBackPressed();
                return;
            }
            case 6: {
                final OrderListActivity orderListActivity = (OrderListActivity)this.target;
                final int defaultRequestCode = OrderListActivity.defaultRequestCode;
                // Like type 5, this just runs the back-press path, here for the order list.
                orderListActivity.onBackPressed();
                return;
            }
            case 7: {
                final ImpactComingSoonSheet impactComingSoonSheet = (ImpactComingSoonSheet)this.target;
                // The feedback event is tracked before the thumbs-down row is highlighted.
                AnalyticsManager.INSTANCE.trackEventWithValue(AnalyticsEvent.ACTION_IMPACT_FEEDBACK, "Answer", "Not_Interested");
                final ImageView ivThumbsDown = impactComingSoonSheet.binding.ivThumbsDown;
                final TextView tvThumbsDown = impactComingSoonSheet.binding.tvThumbsDown;
                final LinearLayout llThumbsDown = impactComingSoonSheet.binding.llThumbsDown;
                impactComingSoonSheet.highlightSelection(ivThumbsDown, tvThumbsDown, llThumbsDown);
                return;
            }
            default:
                ((InAppMessageFullView)this.target).getMessageClickableView().performClick();
                return;
        }
    }
    
    /**
     * Arguments come in the order target, type, and nothing checks that they match.
     */
    public BackClickListener(final Object target, final int type) {
        this.type = type;
        this.target = target;
    }
}
