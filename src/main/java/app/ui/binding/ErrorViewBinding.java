/*
 * Abstract binding for the generic error layout that holds its action button, image, message,
 * title and root layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.R;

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

    /**
     * The first TextView becomes errorMessage and the second becomes errorTitle, so callers must
     * pass the message view before the title view.
     */
    public ErrorViewBinding(Object component, View view, Button button, ImageView imageView, TextView textView, TextView textView2, ConstraintLayout layout) {
        // The 0 declares that no observable fields are tracked.
        super(component, view, 0);
        this.errorActionButton = button;
        this.errorImage = imageView;
        this.errorMessage = textView;
        this.errorTitle = textView2;
        this.contentLayout = layout;
    }

    public static ErrorViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Builds the concrete binding from generic_error_view through the default component; the
        // result is attached to root only when attachToRoot is true.
        return ViewDataBinding.inflateInternal(inflater, R.layout.generic_error_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
