/*
 * Wraps the inflated section header root so the adapter can reach it as a LinearLayout.
 */
package common;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

/**
 * The binding of a section header in the checkout's payment options list
 * (payment_option_section_header); PaymentOptionsAdapter imports it under this name.
 */
public final class ViewModelFactory {
    @NonNull
    private final LinearLayout rootView;

    private ViewModelFactory(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Casts without checking, so a root that is not a LinearLayout throws ClassCastException.
     */
    @NonNull
    public static ViewModelFactory bind(@NonNull View rootView) {
        return new ViewModelFactory((LinearLayout) rootView);
    }
}
