/*
 * Binds the more tab's layout as a ViewBinding. bind looks up eleven required views under the
 * given root and constructs the binding only once all of them are found. The private constructor
 * just stores the references, and getRoot returns the root that was passed to bind, cast to
 * LinearLayout. The lookup uses a labelled block, so any miss breaks out to a single throw
 * statement that names the missing view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tgtg.R;
import com.app.tgtg.customview.MenuItemView;

/**
 * View binding of the "more" tab (fragment_more_stuff): title, impact card, menu items and the
 * contact card.
 */
public final class MoreFragmentBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ConstraintLayout alriVel;
    @NonNull
    public final CardView cvImpactMagicBags;
    @NonNull
    public final MenuItemView helpDesk;
    @NonNull
    public final MenuItemView miBagsSaved;
    @NonNull
    public final MenuItemView miBlog;
    @NonNull
    public final MenuItemView miProfile;
    @NonNull
    public final MenuItemView miSwitchMode;
    @NonNull
    public final MenuItemView miTerms;
    @NonNull
    public final TextView tvAlriVelButton;
    @NonNull
    public final TextView tvMagicBagNumber;
    @NonNull
    public final TextView tvTitle;

    /**
     * Reached only from bind, after every argument has been checked against null.
     */
    private MoreFragmentBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout alriVel, @NonNull CardView cvImpactMagicBags, @NonNull MenuItemView helpDesk, @NonNull MenuItemView miBagsSaved, @NonNull MenuItemView miBlog, @NonNull MenuItemView miProfile, @NonNull MenuItemView miSwitchMode, @NonNull MenuItemView miTerms, @NonNull TextView tvAlriVelButton, @NonNull TextView tvMagicBagNumber, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.alriVel = alriVel;
        this.cvImpactMagicBags = cvImpactMagicBags;
        this.helpDesk = helpDesk;
        this.miBagsSaved = miBagsSaved;
        this.miBlog = miBlog;
        this.miProfile = miProfile;
        this.miSwitchMode = miSwitchMode;
        this.miTerms = miTerms;
        this.tvAlriVelButton = tvAlriVelButton;
        this.tvMagicBagNumber = tvMagicBagNumber;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up every view under the given root; the first one missing fails with its resource name.
     */
    @NonNull
    public static MoreFragmentBinding bind(@NonNull View rootView) {
        // id always holds the resource id of the view being looked up, so after a break it names
        // the one that was not found.
        int id = R.id.alriVel;
        // Every lookup must succeed to reach the return. A null result breaks out of this block to
        // the throw below and skips the remaining lookups.
        missingId: {
            // findChildViewById searches the views under rootView, and the order of the lookups
            // here decides which missing view is reported first.
            ConstraintLayout alriVel = ViewBindings.findChildViewById(rootView, id);
            if (alriVel == null) break missingId;
            id = R.id.cvImpactMagicBags;
            CardView cvImpactMagicBags = ViewBindings.findChildViewById(rootView, id);
            if (cvImpactMagicBags == null) break missingId;
            id = R.id.helpDesk;
            MenuItemView helpDesk = ViewBindings.findChildViewById(rootView, id);
            if (helpDesk == null) break missingId;
            id = R.id.miBagsSaved;
            MenuItemView miBagsSaved = ViewBindings.findChildViewById(rootView, id);
            if (miBagsSaved == null) break missingId;
            id = R.id.miBlog;
            MenuItemView miBlog = ViewBindings.findChildViewById(rootView, id);
            if (miBlog == null) break missingId;
            id = R.id.miProfile;
            MenuItemView miProfile = ViewBindings.findChildViewById(rootView, id);
            if (miProfile == null) break missingId;
            id = R.id.miSwitchMode;
            MenuItemView miSwitchMode = ViewBindings.findChildViewById(rootView, id);
            if (miSwitchMode == null) break missingId;
            id = R.id.miTerms;
            MenuItemView miTerms = ViewBindings.findChildViewById(rootView, id);
            if (miTerms == null) break missingId;
            id = R.id.tvAlriVelButton;
            TextView tvAlriVelButton = ViewBindings.findChildViewById(rootView, id);
            if (tvAlriVelButton == null) break missingId;
            id = R.id.tvMagicBagNumber;
            TextView tvMagicBagNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvMagicBagNumber == null) break missingId;
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) break missingId;
            // The root cast requires the layout's top element to be a LinearLayout; otherwise a
            // ClassCastException is thrown here even when every child was found.
            return new MoreFragmentBinding((LinearLayout) rootView, alriVel, cvImpactMagicBags, helpDesk, miBagsSaved, miBlog, miProfile, miSwitchMode, miTerms, tvAlriVelButton, tvMagicBagNumber, tvTitle);
        }
        // Example: if miBlog is absent, id was set to R.id.miBlog just before its lookup, so the
        // message ends with its full resource name in package:id/miBlog form. The views after it
        // in the order are never searched.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
