package app.discover2;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.analytics2.AnalyticsEvent;
import app.analytics2.AnalyticsManager;
import app.auth2.ViewUtilsKt;

import com.app.tgtg.R;

import app.analytics3.ItemActionHelper;

/**
 * Click listener of the "more" screen's blog item; kind selects which owner and payload types the
 * casts expect (only kind 0 is used).
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public ClickHandler(Object owner, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            // Kind 0: owner is a MoreFragment and payload is the blog URL string.
            case 0 -> {
                MoreFragment this$0 = (MoreFragment) this.owner;
                String url = (String) this.payload;
                MoreFragment.Companion companion = MoreFragment.Companion;
                Context requireContext = this$0.requireContext();
                // The blog page is opened and tracked only when a network is available; otherwise
                // a toast is shown and nothing is tracked.
                if (ViewUtilsKt.isNetworkConnected(requireContext)) {
                    AnalyticsManager.INSTANCE.trackEvent(AnalyticsEvent.SCREEN_BLOG);
                    FragmentActivity requireActivity = this$0.requireActivity();
                    ItemActionHelper.openWebView(requireActivity, "blog", url, R.string.webview_blog_title);
                    return;
                }
                this$0.showNoInternetToast(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later);
            }
            // The other kinds of the decompiled class (a tracking-consent switch and a Braze
            // card-view lambda) have no caller in this app.
            default -> throw new IllegalArgumentException("kind " + kind);
        }
    }
}
