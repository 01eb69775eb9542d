/*
 * Inflates the notification settings layout and keeps its toolbar, the newsletter and push
 * switches, and the row with id googlePlayRow. The constructor finds each view once by id under
 * the LinearLayout root. The toolbar is wrapped in its own ToolbarBinding, built with bind on the
 * view with id toolbar.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;

import app.ui.toolbar.ToolbarBinding;

import com.app.tgtg.R;

/**
 * The views of the notification settings layout (notification_settings_view).
 */
public final class NotificationSettingsBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ToolbarBinding toolbar;
    @NonNull
    public final Switch newsletterSwitch;
    @NonNull
    public final Switch pushSwitch;
    @NonNull
    public final View googlePlayRow;

    private NotificationSettingsBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.toolbar = ToolbarBinding.bind(rootView.findViewById(R.id.toolbar));
        this.newsletterSwitch = rootView.findViewById(R.id.newsletterSwitch);
        this.pushSwitch = rootView.findViewById(R.id.pushSwitch);
        this.googlePlayRow = rootView.findViewById(R.id.googlePlayRow);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotificationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach: the caller places the returned root, and the layout's top
        // element must be a LinearLayout for this cast.
        return new NotificationSettingsBinding((LinearLayout) inflater.inflate(R.layout.notification_settings_view, null, false));
    }
}
