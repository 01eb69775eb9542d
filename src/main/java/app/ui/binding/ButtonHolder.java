package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.viewbinding.ViewBindings;

import com.app.tgtg.R;

/**
 * Holder for a single button.
 */
public final class ButtonHolder {
  public final Button button;

  public ButtonHolder(final Button button) {
    this.button = button;
  }

  /**
   * Fails fast with the resource name when the button is absent from the given view.
   */
  public static ButtonHolder bind(final View rootView) {
    final Button button = ViewBindings.findChildViewById(rootView, R.id.button);
    if (button == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.button));
    }
    return new ButtonHolder(button);
  }
}
