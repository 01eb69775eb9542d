/*
 * Keeps four views of a favourite header layout, the root among them, in final fields that the
 * constructor sets once from whatever the caller passes, with no lookup or null check; it does
 * nothing beyond holding the references together.
 */
package app.ui.binding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.tgtg.customview.FavoriteIconView;

public final class FavoriteHeaderViews {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FavoriteIconView favoriteIcon;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RelativeLayout containerLayout;

    public FavoriteHeaderViews(@NonNull ConstraintLayout rootView, @NonNull FavoriteIconView favoriteIcon, @NonNull TextView titleText, @NonNull RelativeLayout containerLayout) {
        this.rootView = rootView;
        this.favoriteIcon = favoriteIcon;
        this.titleText = titleText;
        this.containerLayout = containerLayout;
    }

}
