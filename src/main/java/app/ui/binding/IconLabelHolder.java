package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Plain holder for a ConstraintLayout root, an icon ImageView and a label TextView, each assigned
 * once in the constructor and read through final public fields.
 */
public final class IconLabelHolder {
  public final ConstraintLayout root;

  public final ImageView icon;

  public final TextView label;

  public IconLabelHolder(
      final ConstraintLayout root,
      final ImageView icon,
      final TextView label
  ) {
    this.root = root;
    this.icon = icon;
    this.label = label;
  }
}
