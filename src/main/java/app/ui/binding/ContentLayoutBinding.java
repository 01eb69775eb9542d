/*
 * Holds views passed in by the caller and implements ViewBinding, so code that takes any binding
 * can reach the root through getRoot.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the discover screen's verify-email banner: icons, title and description inside
 * a ConstraintLayout that is both the root and the content layout that gets hidden.
 */
public final class ContentLayoutBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView attentionIcon;
    @NonNull
    public final ImageView continueIcon;
    @NonNull
    public final TextView description;
    @NonNull
    public final TextView title;
    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * Each argument is stored as given. Nothing checks that rootView and contentLayout are the
     * same object, so hiding contentLayout hides the whole banner only when the caller passes the
     * root for both.
     */
    public ContentLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView attentionIcon, @NonNull ImageView continueIcon, @NonNull TextView description, @NonNull TextView title, @NonNull ConstraintLayout contentLayout) {
        this.rootView = rootView;
        this.attentionIcon = attentionIcon;
        this.continueIcon = continueIcon;
        this.description = description;
        this.title = title;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
