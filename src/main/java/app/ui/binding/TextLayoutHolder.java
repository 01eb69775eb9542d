package app.ui.binding;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Plain holder for a RelativeLayout and a TextView, set once by the constructor and read through
 * final public fields.
 */
public final class TextLayoutHolder {
  public final RelativeLayout layout;

  public final TextView text;

  public TextLayoutHolder(
      final RelativeLayout layout,
      final TextView text
  ) {
    this.layout = layout;
    this.text = text;
  }
}
