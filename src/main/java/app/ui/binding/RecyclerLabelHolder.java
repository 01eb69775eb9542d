/*
 * Plain holder pairing a RecyclerView with a TextView, both stored once by the constructor and
 * exposed as final public fields.
 */
package app.ui.binding;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerLabelHolder {
  public final RecyclerView list;

  public final TextView label;

  public RecyclerLabelHolder(
      final RecyclerView list,
      final TextView label
  ) {
    this.list = list;
    this.label = label;
  }
}
