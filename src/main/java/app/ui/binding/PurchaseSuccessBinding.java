/*
 * Wraps purchase_success_view as a ViewBinding. The constructor takes the inflated
 * ConstraintLayout root and finds each child once by id, keeping the animation, the title, the
 * favourite button, the share buttons and the continue button. inflate creates the tree detached
 * and passes its root in, and getRoot returns that same root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.app.tgtg.R;

/**
 * View binding of purchase_success_view: the success animation and title, the favourite button,
 * the share buttons (Facebook, Snapchat, Instagram, Twitter, and secondaryButton for other apps) and the continue
 * button (btnPositive).
 */
public final class PurchaseSuccessBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final LottieAnimationView animationView;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final ImageButton ibtnFavorite;
    @NonNull
    public final Button facebookButton;
    @NonNull
    public final Button snapchatButton;
    @NonNull
    public final Button instagramButton;
    @NonNull
    public final Button twitterButton;
    @NonNull
    public final Button secondaryButton;
    @NonNull
    public final Button btnPositive;

    public PurchaseSuccessBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        // rootLayout is not looked up: it is the root itself, so rootView, rootLayout and getRoot
        // all refer to one ConstraintLayout.
        this.rootLayout = rootView;
        // The lookups run once here, and the final fields are never pointed at new views.
        this.contentLayout = rootView.findViewById(R.id.contentLayout);
        this.animationView = rootView.findViewById(R.id.animationView);
        this.tvTitle = rootView.findViewById(R.id.tvTitle);
        this.ibtnFavorite = rootView.findViewById(R.id.ibtnFavorite);
        this.facebookButton = rootView.findViewById(R.id.facebookButton);
        this.snapchatButton = rootView.findViewById(R.id.snapchatButton);
        this.instagramButton = rootView.findViewById(R.id.instagramButton);
        this.twitterButton = rootView.findViewById(R.id.twitterButton);
        this.secondaryButton = rootView.findViewById(R.id.secondaryButton);
        this.btnPositive = rootView.findViewById(R.id.btnPositive);
    }

    @NonNull
    public static PurchaseSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and attachToRoot false leave the tree unattached. The cast requires the top
        // element of purchase_success_view to be a ConstraintLayout.
        return new PurchaseSuccessBinding((ConstraintLayout) inflater.inflate(R.layout.purchase_success_view, null, false));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
