/*
 * Abstract data-binding base for the cookie consent dialog. It keeps eight views in final fields
 * plus a nullable view model, and tells ViewDataBinding it observes one local field, which the
 * subclass fills with the consent LiveData. setViewModel is abstract so the generated subclass can
 * record the change in its dirty flags and request a rebind. inflate() creates the binding for
 * cookies_dialog_fragment through the default component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.TrackingConsentViewModel;
import com.app.tgtg.R;

public abstract class TrackingConsentBindingBase extends ViewDataBinding {

    @NonNull
    public final Button acceptAllButton;
    @NonNull
    public final Button allowSelectionButton;
    @NonNull
    public final AppCompatImageView closeIcon;
    @NonNull
    public final LinearLayout necessaryCookiesLayout;
    @NonNull
    public final SwitchCompat marketingSwitch;
    @NonNull
    public final SwitchCompat necessarySwitch;
    @NonNull
    public final TextView marketingReadMoreText;
    @NonNull
    public final TextView necessaryReadMoreText;
    /**
     * Read by the subclass's executeBindings; when null, both switches end unchecked and the
     * necessary-cookies layout gets true as its hidden value.
     */
    @Nullable
    public TrackingConsentViewModel viewModel;

    public TrackingConsentBindingBase(Object root, View rootView, Button acceptAllButton, Button allowSelectionButton, AppCompatImageView closeIcon, LinearLayout necessaryCookiesLayout, SwitchCompat marketingSwitch, SwitchCompat necessarySwitch, TextView marketingReadMoreText, TextView necessaryReadMoreText) {
        // The 1 reserves one observed-field slot, index 0, which holds the consent LiveData.
        super(root, rootView, 1);
        this.acceptAllButton = acceptAllButton;
        this.allowSelectionButton = allowSelectionButton;
        this.closeIcon = closeIcon;
        this.necessaryCookiesLayout = necessaryCookiesLayout;
        this.marketingSwitch = marketingSwitch;
        this.necessarySwitch = necessarySwitch;
        this.marketingReadMoreText = marketingReadMoreText;
        this.necessaryReadMoreText = necessaryReadMoreText;
    }

    public static final int DEFAULT_FLAG = 0;

    public abstract void setViewModel(@Nullable TrackingConsentViewModel viewModel);

    public static TrackingConsentBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.cookies_dialog_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
