package app.ui.binding;

import android.widget.Button;

/**
 * Holder for a single button.
 */
public final class ButtonHolder {
  public final Button button;

  public ButtonHolder(final Button button) {
    this.button = button;
  }
}
