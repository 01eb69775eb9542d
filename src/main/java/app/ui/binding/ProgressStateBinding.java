/*
 * Abstract binding base for a layout with a progress bar and two text views, observing no local
 * fields and holding no variables.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.R;

public abstract class ProgressStateBinding extends ViewDataBinding {

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    public ProgressStateBinding(Object root, View rootView, ProgressBar progressBar, TextView titleText, TextView subtitleText) {
        super(root, rootView, 0);
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public static final int DEFAULT_FLAG = 0;

    /**
     * Inflates discover_almost_sold_out_view through the default binding component and returns the
     * binding the library creates for it, typed as this class; with attachToRoot false the caller
     * must add the binding's root to a parent itself.
     */
    public static ProgressStateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.discover_almost_sold_out_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
