/*
 * Inflates the favourite heart layout and holds its root and its button.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.tgtg.R;

/**
 * Views of the favourite heart (layout favorite_icon_view).
 */
public final class FavoriteIconViewBinding {

    @NonNull
    public final View root;

    @NonNull
    public final ImageButton ibFavorite;

    private FavoriteIconViewBinding(@NonNull View root, @NonNull ImageButton ibFavorite) {
        this.root = root;
        this.ibFavorite = ibFavorite;
    }

    @NonNull
    public static FavoriteIconViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params while false keeps the view detached; it is added below
        // only when attachToParent is set and a parent exists.
        View view = inflater.inflate(R.layout.favorite_icon_view, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(view);
        }
        // root is the inflated layout's own root, never the parent.
        return new FavoriteIconViewBinding(view, (ImageButton) view.findViewById(R.id.ibFavorite));
    }
}
