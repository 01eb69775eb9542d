package app.ui.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import app.ui.toolbar.ToolbarBinding;

import com.app.tgtg.customview.MenuItemView;

/**
 * Abstract data binding for the menu screen: three menu items, their scroll container and the
 * nested toolbar binding.
 */
public abstract class MenuBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAGS;
    public final MenuItemView myProfileItem;
    public final MenuItemView paymentMethodsItem;
    public final MenuItemView recommendationsItem;
    public final ScrollView menuScroll;
    public final ToolbarBinding toolbarBinding;

    static {
        DEFAULT_FLAGS = 0;
    }

    public MenuBinding(Object component, View view, MenuItemView itemView1, MenuItemView itemView2, MenuItemView itemView3, ScrollView scrollView, ToolbarBinding toolbarBinding) {
        super(component, view, 0);
        this.myProfileItem = itemView1;
        this.paymentMethodsItem = itemView2;
        this.recommendationsItem = itemView3;
        this.menuScroll = scrollView;
        this.toolbarBinding = toolbarBinding;
    }
}
