/*
 * Exposes the views of a notice panel as final fields and inflates that panel layout. The panel
 * holds a change-location button and a follow block made of an icon, title, description, separator
 * line and button. It binds no variables, so the base constructor is given 0 observed fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.R;

public abstract class StoreInfoBinding
  extends ViewDataBinding
{
  public static final int NONE;
  public final Button btnChangeLocation;
  public final Button btnFollowOnInsta;
  public final TextView description;
  public final TextView instaDescription;
  public final ImageView instaIcon;
  public final View instaLine;
  public final TextView instaTitle;
  public final TextView title;
  
  static
  {
    NONE = 0;
  }
  
  /**
   * The first Button becomes btnChangeLocation and the second btnFollowOnInsta. Of the four
   * TextViews the last is title, so title comes after the follow-block texts in the argument list.
   */
  public StoreInfoBinding(Object paramObject, View paramView, Button paramButton1, Button paramButton2, TextView paramTextView1, TextView paramTextView2, ImageView paramImageView, View paramView1, TextView paramTextView3, TextView paramTextView4)
  {
    super(paramObject, paramView, 0);
    this.btnChangeLocation = paramButton1;
    this.btnFollowOnInsta = paramButton2;
    this.description = paramTextView1;
    this.instaDescription = paramTextView2;
    this.instaIcon = paramImageView;
    this.instaLine = paramView1;
    this.instaTitle = paramTextView3;
    this.title = paramTextView4;
  }

  public static StoreInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.discover_not_live_here_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
