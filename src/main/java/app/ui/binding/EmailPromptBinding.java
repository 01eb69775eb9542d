/*
 * Holds typed references to the views of the email prompt layout for a ViewDataBinding subclass;
 * the ten-argument constructor receives each view already looked up and stores it once in a final
 * field. getEmailError hands back the same TextView object as tvError, so a change made through
 * either name reaches one view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Binding base for the post-purchase email prompt layout; no variables, no observed fields.
 */
public abstract class EmailPromptBinding extends ViewDataBinding {

    @NonNull
    public final Button btnNegative;
    @NonNull
    public final AppCompatImageButton btnPositive;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final LottieAnimationView logo;
    @NonNull
    public final TextInputEditText tfEmail;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView tvError;
    @NonNull
    public final TextView tvHint;

    public EmailPromptBinding(Object root, View rootView, Button btnNegative, AppCompatImageButton btnPositive, ConstraintLayout rootLayout, LottieAnimationView logo, TextInputEditText tfEmail, TextView title, TextView tvError, TextView tvHint) {
        // The third argument is the count of observable local fields; with 0, no change listeners
        // are ever registered for this binding.
        super(root, rootView, 0);
        this.btnNegative = btnNegative;
        this.btnPositive = btnPositive;
        this.rootLayout = rootLayout;
        this.logo = logo;
        this.tfEmail = tfEmail;
        this.title = title;
        this.tvError = tvError;
        this.tvHint = tvHint;
    }

    /** The error line under the email field (tvError), under the name the email prompt uses. */
    public TextView getEmailError() {
        return tvError;
    }
}
