/*
 * Abstract binding for the account details layout: three menu item views, the scroll view that
 * holds them and the included toolbar's own binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ui.toolbar.ToolbarBinding;

import com.app.tgtg.customview.MenuItemView;
import com.app.tgtg.R;

public abstract class MenuBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAGS;
    public final MenuItemView miMyProfile;
    public final MenuItemView miPaymentMethods;
    public final MenuItemView miRecommendations;
    public final ScrollView svMenuItems;
    /**
     * May be null, because the concrete binding passes null when the toolbar slot is empty.
     */
    public final ToolbarBinding toolbar;

    static {
        DEFAULT_FLAGS = 0;
    }

    public MenuBinding(Object component, View view, MenuItemView itemView1, MenuItemView itemView2, MenuItemView itemView3, ScrollView scrollView, ToolbarBinding toolbarBinding) {
        super(component, view, 0);
        this.miMyProfile = itemView1;
        this.miPaymentMethods = itemView2;
        this.miRecommendations = itemView3;
        this.svMenuItems = scrollView;
        this.toolbar = toolbarBinding;
    }

    public static MenuBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, so the caller must add the root view to
        // a hierarchy itself, and no parent layout params are applied.
        return ViewDataBinding.inflateInternal(inflater, R.layout.account_details_view, null, false, DataBindingUtil.getDefaultComponent());
    }
}
