/*
 * Inflates the screen layout used to confirm deleting the account or exporting data, and holds its
 * views in public fields. inflate makes a parentless tree and hands its LinearLayout root to the
 * private constructor, which looks up each view once.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ui.toolbar.ToolbarBinding;

import com.app.tgtg.R;

/**
 * The views of the delete-account / export-data screen (privacy_action_view).
 */
public final class PrivacyActionBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ToolbarBinding toolbar;
    @NonNull
    public final ImageView ivCover;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvDescription;
    @NonNull
    public final Button btnOk;
    @NonNull
    public final Button btnCancel;

    private PrivacyActionBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // The toolbar is an included layout, bound through ToolbarBinding rather than kept as a
        // plain view.
        this.toolbar = ToolbarBinding.bind(rootView.findViewById(R.id.toolbar));
        this.ivCover = rootView.findViewById(R.id.ivCover);
        this.tvTitle = rootView.findViewById(R.id.tvTitle);
        this.tvDescription = rootView.findViewById(R.id.tvDescription);
        this.btnOk = rootView.findViewById(R.id.btnOk);
        this.btnCancel = rootView.findViewById(R.id.btnCancel);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PrivacyActionBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the layout root comes back unattached. The
        // caller must add it to the screen, for example with setContentView(getRoot()).
        return new PrivacyActionBinding((LinearLayout) inflater.inflate(R.layout.privacy_action_view, null, false));
    }
}
