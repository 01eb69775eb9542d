package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract data binding for a layout that exposes no views to callers.
 */
public abstract class ProgressBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    public ProgressBinding(Object component, View view) {
        super(component, view, 0);
    }
}
