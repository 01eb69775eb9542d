/*
 * Declares the binding for a layout with three text views: description, footer and title. It
 * tracks no observable fields and has no variables. inflate builds an instance from the
 * discover_nothing_within_distance_view layout with the default binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.R;

public abstract class ItemFooterBinding extends ViewDataBinding {

    public static final int LOCAL_FIELD_COUNT;

    public final TextView description;
    public final TextView footer;
    public final TextView title;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public ItemFooterBinding(Object _bindingComponent, View _root, TextView description,
            TextView footer, TextView title) {
        // 0 local observable fields, matching LOCAL_FIELD_COUNT.
        super(_bindingComponent, _root, 0);
        this.description = description;
        this.footer = footer;
        this.title = title;
    }

    public static ItemFooterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.discover_nothing_within_distance_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
