/*
 * Declares a binding with the same three views as ToolbarDescriptionBinding: a back ImageButton, a
 * description LinearLayout and a title TextView. It passes 0 observable fields to the base class
 * directly and keeps no count constant of its own.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ToolbarScrollBinding extends ViewDataBinding {

    public final ImageButton backButton;
    public final LinearLayout descriptionLayout;
    public final TextView toolbarTitle;

    public ToolbarScrollBinding(Object _bindingComponent, View _root,
            ImageButton backButton, LinearLayout descriptionLayout, TextView toolbarTitle) {
        // 0 local observable fields: nothing in this binding is observed for changes.
        super(_bindingComponent, _root, 0);
        this.backButton = backButton;
        this.descriptionLayout = descriptionLayout;
        this.toolbarTitle = toolbarTitle;
    }
}
