/*
 * Holds the profile screen's views, all handed in by the caller rather than looked up here. There
 * is no inflate or bind method, so whoever builds the view tree must find each view and pass it to
 * the constructor. getRoot returns the LinearLayout root for adding to the screen.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ui.toolbar.ToolbarBinding;

import com.app.tgtg.customview.MenuItemView;

/**
 * The views of the profile layout (profile_view).
 */
public final class ProfileBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final MenuItemView miCountry;
    @NonNull
    public final MenuItemView miEmail;
    @NonNull
    public final MenuItemView miLogout;
    @NonNull
    public final MenuItemView miName;
    @NonNull
    public final MenuItemView miNotificationSettings;
    @NonNull
    public final MenuItemView miPhoneNumber;
    @NonNull
    public final MenuItemView miPrivacy;
    @NonNull
    public final MenuItemView miUnlockedStores;
    @NonNull
    public final ScrollView svMenuItems;
    @NonNull
    public final ToolbarBinding toolbar;
    @NonNull
    public final TextView tvVersion;

    /**
     * Arguments are stored as given, without checks. The NonNull annotations only inform tools
     * such as lint and Kotlin callers; they are not enforced at runtime.
     */
    public ProfileBinding(@NonNull LinearLayout rootView, @NonNull MenuItemView miCountry, @NonNull MenuItemView miEmail,
            @NonNull MenuItemView miLogout, @NonNull MenuItemView miName, @NonNull MenuItemView miNotificationSettings,
            @NonNull MenuItemView miPhoneNumber, @NonNull MenuItemView miPrivacy, @NonNull MenuItemView miUnlockedStores,
            @NonNull ScrollView svMenuItems, @NonNull ToolbarBinding toolbar, @NonNull TextView tvVersion) {
        this.rootView = rootView;
        this.miCountry = miCountry;
        this.miEmail = miEmail;
        this.miLogout = miLogout;
        this.miName = miName;
        this.miNotificationSettings = miNotificationSettings;
        this.miPhoneNumber = miPhoneNumber;
        this.miPrivacy = miPrivacy;
        this.miUnlockedStores = miUnlockedStores;
        this.svMenuItems = svMenuItems;
        // The toolbar arrives as its own binding, not as a view.
        this.toolbar = toolbar;
        this.tvVersion = tvVersion;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
