package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding base holding three text views; it declares no observable fields, matching the 0 passed
 * to super.
 */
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
        super(_bindingComponent, _root, 0);
        this.description = description;
        this.footer = footer;
        this.title = title;
    }
}
