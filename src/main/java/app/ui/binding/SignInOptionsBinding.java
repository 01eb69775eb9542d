/*
 * Holds the views of the sign-in options layout. inflate never lets the inflater attach the root,
 * adds it to the parent itself when asked, and then hands the root to bind. bind casts the root to
 * FrameLayout and fills each field with the findViewById result for its id. The constructor is
 * private, so inflate and bind are the only ways to get an instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.tgtg.R;

/**
 * The views of the sign-up options layout (sign_in_options).
 */
public final class SignInOptionsBinding {

    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final Button btnEmail;
    @NonNull
    public final Button btnFacebook;
    @NonNull
    public final Button btnGoogle;
    @NonNull
    public final ImageView ivFruitBackground;
    @NonNull
    public final TextView tvTitle;

    private SignInOptionsBinding(@NonNull FrameLayout rootView, @NonNull Button btnEmail, @NonNull Button btnFacebook,
            @NonNull Button btnGoogle, @NonNull ImageView ivFruitBackground, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnEmail = btnEmail;
        this.btnFacebook = btnFacebook;
        this.btnGoogle = btnGoogle;
        this.ivFruitBackground = ivFruitBackground;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SignInOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false still builds LayoutParams for parent, and the returned view
        // is the layout's own root rather than the parent, which is what bind needs; attaching is
        // done by hand below.
        View root = inflater.inflate(R.layout.sign_in_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SignInOptionsBinding bind(@NonNull View root) {
        // The root must be a FrameLayout or the cast fails; each other field takes whatever view
        // its id resolves to under that root.
        return new SignInOptionsBinding((FrameLayout) root, root.findViewById(R.id.btnEmail), root.findViewById(R.id.btnFacebook),
                root.findViewById(R.id.btnGoogle), root.findViewById(R.id.ivFruitBackground), root.findViewById(R.id.tvTitle));
    }
}
