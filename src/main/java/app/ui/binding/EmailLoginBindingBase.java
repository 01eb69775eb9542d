/*
 * Abstract data-binding base that keeps ten views of an email login form in final fields and tells
 * ViewDataBinding it observes no local fields. A generated subclass maps the inflated layout and
 * passes each view to the constructor, which stores them in the given order without checks. The
 * @NonNull marks therefore hold only if the layout contains every view. Two inputs share the
 * TextInputEditText type, so swapping emailInput and secondaryInput at a call site would still
 * compile.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputEditText;

public abstract class EmailLoginBindingBase extends ViewDataBinding {

    @NonNull
    public final Button submitButton;
    @NonNull
    public final AppCompatImageButton backButton;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextInputEditText emailInput;
    @NonNull
    public final TextInputEditText secondaryInput;
    @NonNull
    public final LinearLayout formLayout;
    @NonNull
    public final LottieAnimationView loadingAnimation;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    /**
     * The 0 passed to the superclass is the count of observed local fields; there is no variable
     * to bind.
     */
    public EmailLoginBindingBase(Object root, View rootView, Button submitButton, AppCompatImageButton backButton, ConstraintLayout rootLayout, TextInputEditText emailInput, TextInputEditText secondaryInput, LinearLayout formLayout, LottieAnimationView loadingAnimation, TextView errorText, TextView titleText, TextView subtitleText) {
        super(root, rootView, 0);
        this.submitButton = submitButton;
        this.backButton = backButton;
        this.rootLayout = rootLayout;
        this.emailInput = emailInput;
        this.secondaryInput = secondaryInput;
        this.formLayout = formLayout;
        this.loadingAnimation = loadingAnimation;
        this.errorText = errorText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public static final int DEFAULT_FLAG = 0;


}
