/*
 * A Runnable whose kind, fixed at construction, picks one of several deferred UI or SDK steps to
 * run against target. The target must have the type its branch casts to, so whoever creates the
 * task must pair kind and object correctly. Kinds 0 to 6 each have a branch. Any other value,
 * negative or above 6, falls into the FirebaseMessaging branch.
 */
package app.dispatch;

import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.bottomsheet.ConfirmPopupBuilder;
import app.bottomsheet.LoadingPopup;
import app.checkout.EmbeddedCheckoutFragment;
import app.database.UserSession;
import app.discover2.MoreFragment;
import app.main.MainPresenter;
import app.order.card.CardFragment;
import app.order.card.SubmitDisableRunnable;
import app.drarefen.DrareFenView2;
import app.settings.AppSettings2;

import com.app.tgtg.R;
import com.app.tgtg.activities.main.MainActivity;
import com.appboy.Appboy;
import com.braze.ui.BrazeFeedFragment;
import com.google.firebase.messaging.FirebaseMessaging;

public final class DelayedTask2 implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * The arguments come target first and kind second, the reverse of the field declarations.
     */
    public DelayedTask2(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        if (kind == 0) {
            bo.app.q_2.a((bo.app.q_2) this.target);
        } else if (kind == 1) {
            EmbeddedCheckoutFragment this$0 = (EmbeddedCheckoutFragment) this.target;
            EmbeddedCheckoutFragment.Factory factory = EmbeddedCheckoutFragment.Companion;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
            // On a finishing activity nothing happens: no popup is shown and the voucher selection
            // is left unchanged.
            if (!this$0.requireActivity().isFinishing()) {
                LoadingPopup loadingPopup = this$0.loadingDialog;
                if (loadingPopup != null) {
                    loadingPopup.dismissLoading();
                }
                this$0.setVoucherSelected(false);
                // The popup shows the missing-provider title and description with an OK button,
                // can be dismissed by the user and is anchored to the fragment's view. requireView
                // throws IllegalStateException if the fragment has no view.
                ConfirmPopupBuilder confirmPopupBuilder = new ConfirmPopupBuilder(this$0.requireActivity());
                confirmPopupBuilder.setTitle2(R.string.missing_provider_popup_title);
                confirmPopupBuilder.setTitle(R.string.missing_provider_popup_description);
                confirmPopupBuilder.setPositiveText(android.R.string.ok);
                confirmPopupBuilder.cancelable = true;
                View requireView = this$0.requireView();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireView, "requireView()");
                confirmPopupBuilder.anchorView = requireView;
                confirmPopupBuilder.show();
            }
        } else if (kind == 2) {
            MoreFragment this$02 = (MoreFragment) this.target;
            MoreFragment.Companion companion = MoreFragment.Companion;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$02, "this$0");
            SharedPreferences sharedPreferences = AppSettings2.settings;
            if (sharedPreferences == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("settings");
                throw null;
            }
            UserSession.Companion userDataCompanion = UserSession.Companion;
            // Reads the stored flag, falling back to the user's settings when nothing is stored,
            // and inverts it. Example: with nothing stored and isBusiness() true, the read gives
            // true and the new mode is false. apply() writes asynchronously, and the fragment
            // receives the new value before the presenter does.
            boolean businessMode = !sharedPreferences.getBoolean("isBusinessMode", UserSession.INSTANCE.getUserSettings().isBusiness());
            SharedPreferences settings = AppSettings2.settings;
            if (settings == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("settings");
                throw null;
            }
            settings.edit().putBoolean("isBusinessMode", businessMode).apply();
            this$02.updateBusinessMode(businessMode);
            FragmentActivity activity = this$02.getActivity();
            // Only a MainActivity host gets the presenter update; with no activity or another
            // host, the step ends after the fragment update.
            if (activity == null || !(activity instanceof MainActivity)) {
                return;
            }
            ((MainPresenter) ((MainActivity) activity).getPresenter()).setBusinessMode(businessMode);
        } else if (kind == 3) {
            CardFragment this$03 = (CardFragment) this.target;
            CardFragment.CardFragmentCompanion cardFragmentCompanion = CardFragment.Companion;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$03, "this$0");
            // The Handler binds to the calling thread's looper, so this must run on a looper
            // thread. The SubmitDisableRunnable fires 500 ms later, while update() runs right
            // away.
            new Handler().postDelayed(new SubmitDisableRunnable(this$03), 500L);
            this$03.update();
        } else if (kind == 4) {
            DrareFenView2 this$04 = (DrareFenView2) this.target;
            // Setting the max progress to 0.5 limits playback to the first half of the animation.
            this$04.binding.loadingAnimation.setMaxProgress(0.5f);
            this$04.binding.loadingAnimation.playAnimation();
        } else if (kind == 5) {
            Appboy.y((Appboy) this.target);
        } else if (kind != 6) {
            // With auto-init on, a token that needs refreshing is fetched (the SDK's own start-up sync step).
            FirebaseMessaging messaging = (FirebaseMessaging) this.target;
            // With auto-init off, no token is requested.
            if (messaging.isAutoInitEnabled()) {
                messaging.getToken();
            }
        } else {
            // The feed's refresh indicator is hidden (BrazeFeedFragment's own delayed step after a refresh).
            View feedView = ((BrazeFeedFragment) this.target).getView();
            // If the fragment has no view, or its view lacks the swipe container, there is nothing
            // to do.
            androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeLayout = feedView == null ? null : feedView.findViewById(com.braze.ui.R.id.braze_feed_swipe_container);
            if (swipeLayout != null) {
                swipeLayout.setRefreshing(false);
            }
        }
    }
}
