/*
 * Holds the discover screen's views as passed in by the caller. The verify-email banner comes as a
 * nested ContentLayoutBinding, so its views are reached through verifyEmailBanner rather than as
 * fields here. getRoot returns the same object as the public rootView field.
 */
package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.app.tgtg.customview.GenericErrorView;
import com.app.tgtg.customview.MessageBarView;
import com.app.tgtg.customview.TGTGLoadingView;

/**
 * View binding of discover_view: the bucket list, the message bar, error and loading views, the
 * panic message banner and the verify-email banner.
 */
public final class DiscoverViewBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final RecyclerView bucketListRecyclerView;
    public final MessageBarView discoverMessageBar;
    public final GenericErrorView errorView;
    public final TGTGLoadingView loadingProgressBar;
    public final IconLabelHolder panicMessageView;
    public final ContentLayoutBinding verifyEmailBanner;

    /**
     * Only the parameters carry NonNull marks, and they are not checked at run time; the fields
     * keep whatever is passed.
     */
    public DiscoverViewBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView bucketListRecyclerView,
                               @NonNull MessageBarView discoverMessageBar, @NonNull GenericErrorView errorView,
                               @NonNull TGTGLoadingView loadingProgressBar, @NonNull IconLabelHolder panicMessageView,
                               @NonNull ContentLayoutBinding verifyEmailBanner) {
        // Every field is final, so these views are fixed for the binding's lifetime, and a new
        // screen view needs a new binding.
        this.rootView = rootView;
        this.bucketListRecyclerView = bucketListRecyclerView;
        this.discoverMessageBar = discoverMessageBar;
        this.errorView = errorView;
        this.loadingProgressBar = loadingProgressBar;
        this.panicMessageView = panicMessageView;
        this.verifyEmailBanner = verifyEmailBanner;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
