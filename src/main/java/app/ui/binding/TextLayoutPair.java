package app.ui.binding;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the same pair as a RelativeLayout with a TextView, but its constructor takes the text view
 * first.
 */
public final class TextLayoutPair {

  public final TextView text;

  public final RelativeLayout layout;

  public TextLayoutPair(final TextView text, final RelativeLayout layout) {
    this.text = text;
    this.layout = layout;
  }
}
