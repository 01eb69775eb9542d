/*
 * Exposes the views of a selectable reason row (a radio button, its label and the root
 * ConstraintLayout) and inflates that row layout. The row binds no variables, so the base
 * constructor is given 0 observed fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.R;

public abstract class ReasonItemBinding
  extends ViewDataBinding
{
  public static final int NONE;
  public final ConstraintLayout rootLayout;
  public final RadioButton reasonChooser;
  public final TextView tvReason;
  
  static
  {
    NONE = 0;
  }
  
  public ReasonItemBinding(Object paramObject, View paramView, ConstraintLayout paramConstraintLayout, RadioButton paramRadioButton, TextView paramTextView)
  {
    super(paramObject, paramView, 0);
    this.rootLayout = paramConstraintLayout;
    this.reasonChooser = paramRadioButton;
    this.tvReason = paramTextView;
  }

  /**
   * With attachToRoot true the row is added to root at once; with false, root only supplies layout
   * parameters.
   */
  public static ReasonItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.bad_order_rating_tag, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
