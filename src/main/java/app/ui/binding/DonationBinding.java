/*
 * Abstract binding for the donation layout that holds its button, its title and its root layout.
 * inflate builds the concrete binding through the library's default component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.R;

public abstract class DonationBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAGS;
    public final Button donationButton;
    public final TextView donationTitle;
    public final ConstraintLayout contentLayout;

    static {
        DEFAULT_FLAGS = 0;
    }

    public DonationBinding(Object component, View view, Button button, ConstraintLayout layout, TextView textView) {
        // The 0 tells ViewDataBinding there are no observable fields to track, which matches an
        // onFieldChange that always returns false.
        super(component, view, 0);
        this.donationButton = button;
        this.contentLayout = layout;
        this.donationTitle = textView;
    }

    public static DonationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The inflated root is attached to root only when attachToRoot is true.
        return ViewDataBinding.inflateInternal(inflater, R.layout.discover_donation_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
