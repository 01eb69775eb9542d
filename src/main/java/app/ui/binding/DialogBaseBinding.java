/*
 * Looks the dialog's views up by id once from a LinearLayout root, so callers use fields. inflate
 * builds a detached root, which callers reach through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.app.tgtg.R;

/**
 * View binding of dialog_base_view, the full-screen question of the post-purchase explanation
 * steps: an animation or image, a header, a description and a positive and negative button.
 */
public final class DialogBaseBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LottieAnimationView animation;
    @NonNull
    public final ImageView screenImage;
    @NonNull
    public final TextView header;
    @NonNull
    public final TextView description;
    @NonNull
    public final Button positiveButton;
    @NonNull
    public final Button negativeButton;
    /** The negative button under its view id (btnNegative). */
    @NonNull
    public final Button btnNegative;

    public DialogBaseBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // Both animation and screenImage are looked up. Any id the layout lacks leaves its field
        // null, and nothing checks for that.
        this.animation = rootView.findViewById(R.id.animation);
        this.screenImage = rootView.findViewById(R.id.screenImage);
        this.header = rootView.findViewById(R.id.header);
        this.description = rootView.findViewById(R.id.description);
        this.positiveButton = rootView.findViewById(R.id.btnPositive);
        this.negativeButton = rootView.findViewById(R.id.btnNegative);
        // negativeButton and btnNegative are one object, so a listener set through either applies
        // to both.
        this.btnNegative = this.negativeButton;
    }

    @NonNull
    public static DialogBaseBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout root's size attributes are not turned into layout params. The
        // cast throws if the layout's top view is not a LinearLayout.
        return new DialogBaseBinding((LinearLayout) inflater.inflate(R.layout.dialog_base_view, null, false));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
