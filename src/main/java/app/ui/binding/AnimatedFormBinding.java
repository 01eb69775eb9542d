/*
 * Holds final references to the eight views of a form layout: a button, a close button, the form
 * container, an animation view, a text input and three text views. The constructor only stores
 * what it receives, and the class is abstract, so a subclass must do the view lookup and any
 * binding work.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputEditText;

public abstract class AnimatedFormBinding extends ViewDataBinding {

  /**
   * Zero, the same count the constructor passes to the base class, so the binding watches no
   * observable fields.
   */
  public static final int LOCAL_FIELD_COUNT;

  public final Button button;

  public final AppCompatImageButton closeButton;

  public final ConstraintLayout form;

  public final LottieAnimationView animation;

  public final TextInputEditText input;

  public final TextView title;

  public final TextView subtitle;

  public final TextView hint;

  static {
    LOCAL_FIELD_COUNT = 0;
  }

  public AnimatedFormBinding(final Object _bindingComponent, final View _root,
                             final Button button,
                             final AppCompatImageButton closeButton,
                             final ConstraintLayout form,
                             final LottieAnimationView animation,
                             final TextInputEditText input,
                             final TextView title,
                             final TextView subtitle,
                             final TextView hint) {
    // The third argument is the number of local observable fields for the base class to track.
    // With 0 no field listeners exist, so the view fields below are assigned once and never
    // rebound from data.
    super(_bindingComponent, _root, 0);
    this.button = button;
    this.closeButton = closeButton;
    this.form = form;
    this.animation = animation;
    this.input = input;
    this.title = title;
    this.subtitle = subtitle;
    this.hint = hint;
  }
}
