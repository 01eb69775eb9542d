/*
 * Abstract binding for the loading row layout, which exposes no views or variables. inflate
 * creates it with no parent and unattached, so the caller places the root view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.R;

public abstract class ProgressBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    public ProgressBinding(Object component, View view) {
        // The 0 declares that no observable fields are tracked.
        super(component, view, 0);
    }

    public static ProgressBinding inflate(LayoutInflater inflater) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.recycler_item_loading, null, false, DataBindingUtil.getDefaultComponent());
    }
}
