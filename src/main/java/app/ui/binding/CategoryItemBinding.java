/*
 * Exposes the divider, icon, title and description views of a category row as final fields for a
 * binding subclass to fill; with no bound variables, the base constructor is given 0 observed
 * fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CategoryItemBinding
  extends ViewDataBinding
{
  public static final int NONE;
  public final View ivCategoryDivider;
  public final ImageView ivCategoryIcon;
  public final TextView tvCategoryDescription;
  public final TextView tvCategoryTitle;
  
  static
  {
    NONE = 0;
  }
  
  /**
   * The description view comes before the title in this parameter list.
   */
  public CategoryItemBinding(Object paramObject, View paramView, View paramView1, ImageView paramImageView, TextView paramTextView1, TextView paramTextView2)
  {
    super(paramObject, paramView, 0);
    this.ivCategoryDivider = paramView1;
    this.ivCategoryIcon = paramImageView;
    this.tvCategoryDescription = paramTextView1;
    this.tvCategoryTitle = paramTextView2;
  }
}
