/*
 * Declares a binding with a back ImageButton, a LinearLayout for description content and a title
 * TextView. It tracks no observable fields, and ToolbarDescriptionBindingImpl fills the three
 * fields from ids btnBack, llDescription and toolbarTitle.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ToolbarDescriptionBinding extends ViewDataBinding {

    public static final int LOCAL_FIELD_COUNT;

    public final ImageButton backButton;
    public final LinearLayout descriptionLayout;

    public final TextView toolbarTitle;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public ToolbarDescriptionBinding(Object _bindingComponent, View _root,
                                     ImageButton backButton, LinearLayout descriptionLayout, TextView toolbarTitle) {
        // 0 local observable fields, matching LOCAL_FIELD_COUNT.
        super(_bindingComponent, _root, 0);
        this.backButton = backButton;
        this.descriptionLayout = descriptionLayout;
        this.toolbarTitle = toolbarTitle;
    }
}
