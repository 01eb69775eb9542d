/*
 * Groups the views of one hidden-store row so other code can reach them through fields. It has no
 * inflate or bind of its own: whoever builds it finds the views and passes them to the public
 * constructor, and getRoot hands back the LinearLayout given there.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of hidden_store_list_item, one unlocked hidden store: its logo and title, and the
 * open and delete icons.
 */
public final class SelsaVioListItemBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ImageView ivDelete;
    @NonNull
    public final ImageView ivOpen;
    @NonNull
    public final ImageView ivStoreLogo;
    @NonNull
    public final TextView tvTitle;

    /**
     * Stores the references exactly as given; nothing here checks that they belong to the same row
     * or to each other.
     */
    public SelsaVioListItemBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout container, @NonNull ImageView ivDelete,
                                   @NonNull ImageView ivOpen, @NonNull ImageView ivStoreLogo, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.container = container;
        this.ivDelete = ivDelete;
        this.ivOpen = ivOpen;
        this.ivStoreLogo = ivStoreLogo;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
