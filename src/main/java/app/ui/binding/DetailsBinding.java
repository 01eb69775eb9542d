/*
 * Wraps a single TextView that is both the shown details and the root, so getRoot returns the same
 * object as textView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The views of the details screen (DetailsFragment): the text view showing the details.
 */
public final class DetailsBinding implements ViewBinding {

    @NonNull
    public final TextView textView;

    public DetailsBinding(@NonNull TextView textView) {
        this.textView = textView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return textView;
    }
}
