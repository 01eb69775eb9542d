/*
 * Inflates the privacy menu layout and keeps its toolbar and menu rows in public fields, so the
 * screen can reach each row without searching the tree. inflate creates the tree unattached and
 * passes its LinearLayout root to the private constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.ui.toolbar.ToolbarBinding;

import com.app.tgtg.R;
import com.app.tgtg.customview.MenuItemView;

/**
 * The views of the privacy menu layout (privacy_view).
 */
public final class PrivacyViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ToolbarBinding toolbar;
    @NonNull
    public final MenuItemView miPrivacyLink;
    @NonNull
    public final MenuItemView miThirdParty;
    @NonNull
    public final MenuItemView miTracking;
    @NonNull
    public final MenuItemView miExportData;
    @NonNull
    public final MenuItemView miDeleteAccount;

    private PrivacyViewBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // The toolbar is an included layout with its own binding class.
        this.toolbar = ToolbarBinding.bind(rootView.findViewById(R.id.toolbar));
        this.miPrivacyLink = rootView.findViewById(R.id.miPrivacyLink);
        this.miThirdParty = rootView.findViewById(R.id.miThirdParty);
        this.miTracking = rootView.findViewById(R.id.miTracking);
        this.miExportData = rootView.findViewById(R.id.miExportData);
        this.miDeleteAccount = rootView.findViewById(R.id.miDeleteAccount);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PrivacyViewBinding inflate(@NonNull LayoutInflater inflater) {
        // The layout root must be a LinearLayout, or this cast throws ClassCastException. The view
        // is returned unattached.
        return new PrivacyViewBinding((LinearLayout) inflater.inflate(R.layout.privacy_view, null, false));
    }
}
