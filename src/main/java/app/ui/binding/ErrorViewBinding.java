package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract data binding exposing the error layout's action button, image, message, title and root
 * layout.
 */
public abstract class ErrorViewBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAGS;
    public final Button errorActionButton;
    public final ImageView errorImage;
    public final TextView errorMessage;
    public final TextView errorTitle;
    public final ConstraintLayout contentLayout;

    static {
        DEFAULT_FLAGS = 0;
    }

    public ErrorViewBinding(Object component, View view, Button button, ImageView imageView, TextView textView, TextView textView2, ConstraintLayout layout) {
        super(component, view, 0);
        this.errorActionButton = button;
        this.errorImage = imageView;
        this.errorMessage = textView;
        this.errorTitle = textView2;
        this.contentLayout = layout;
    }
}
