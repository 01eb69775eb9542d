/*
 * Binds the toolbar layout's views once. bind looks up the required children under the given root
 * and wraps them, and the root itself serves as both rootView and toolbar.
 */
package app.ui.toolbar;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.app.tgtg.R;

/**
 * View binding of the included toolbar layout: its root (id toolbar), the back button and the
 * title.
 */
public final class ToolbarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageButton back;
    @NonNull
    public final TextView title;
    @NonNull
    public final LinearLayout toolbar;

    /**
     * Private, so a binding is only made by bind, after both required views were found.
     */
    private ToolbarBinding(@NonNull LinearLayout rootView, @NonNull ImageButton back, @NonNull TextView title, @NonNull LinearLayout toolbar) {
        this.rootView = rootView;
        this.back = back;
        this.title = title;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarBinding bind(@NonNull View rootView) {
        // Fails on the first required view that is missing, naming it.
        int id = R.id.btnBack;
        ImageButton back = rootView.findViewById(id);
        if (back != null) {
            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title != null) {
                // The root is taken as the toolbar rather than looked up; a root that is not a
                // LinearLayout throws ClassCastException here.
                LinearLayout toolbar = (LinearLayout) rootView;
                return new ToolbarBinding((LinearLayout) rootView, back, title, toolbar);
            }
        }
        // Reached with id still R.id.btnBack when the button is missing, or R.id.title when only
        // the title is; getResourceName turns that id into the full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
