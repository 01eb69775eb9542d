/*
 * Holds direct references to the views of an address entry form, so code can reach them without
 * repeated lookups. It declares no bound variables or observed fields and only carries views.
 * Being abstract, it is created through a subclass that locates the views and passes them to the
 * constructor, which sets every view field once.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;

import com.app.tgtg.customview.ActionEditText;

public abstract class AddressFormBinding
  extends ViewDataBinding
{
  public static final int NONE;
  public final ActionEditText addressInput;
  public final ImageView backIcon;
  public final Button cancelButton;
  public final ImageView clearButton;
  public final ImageView closeIcon;
  public final LinearLayout containerLayout;
  public final View dividerView;
  public final TextView errorText;
  public final TextView hintText;
  public final ImageView locationIcon;
  public final ImageView pinIcon;
  public final Button saveButton;
  public final ScrollView scrollView;
  public final ImageView searchIcon;
  public final Space spacer;
  public final LinearLayout suggestionsLayout;
  public final TextView titleText;
  public final Space trailingSpacer;
  
  static
  {
    NONE = 0;
  }
  
  /**
   * Assigns each view to the field of its type in argument order, and that order differs from the
   * field declarations. The first LinearLayout becomes containerLayout and the second
   * suggestionsLayout, and the first Space becomes spacer and the second trailingSpacer. The six
   * ImageViews run clearButton, searchIcon, locationIcon, closeIcon, pinIcon, backIcon. Swapping
   * two arguments of one type still compiles, so callers must keep this order.
   */
  public AddressFormBinding(Object paramObject, View paramView, LinearLayout paramLinearLayout, TextView paramTextView1, View paramView1, Space paramSpace1, Button paramButton1, Button paramButton2, ActionEditText paramActionEditText, ImageView paramImageView1, LinearLayout paramLinearLayout1, TextView paramTextView2, ScrollView paramScrollView, ImageView paramImageView2, ImageView paramImageView3, ImageView paramImageView4, ImageView paramImageView5, ImageView paramImageView6, TextView paramTextView3, Space paramSpace2)
  {
    // The 0 is the count of observed local fields, so no field change can reach this binding.
    super(paramObject, paramView, 0);
    this.containerLayout = paramLinearLayout;
    this.titleText = paramTextView1;
    this.dividerView = paramView1;
    this.spacer = paramSpace1;
    this.saveButton = paramButton1;
    this.cancelButton = paramButton2;
    this.addressInput = paramActionEditText;
    this.clearButton = paramImageView1;
    this.suggestionsLayout = paramLinearLayout1;
    this.errorText = paramTextView2;
    this.scrollView = paramScrollView;
    this.searchIcon = paramImageView2;
    this.locationIcon = paramImageView3;
    this.closeIcon = paramImageView4;
    this.pinIcon = paramImageView5;
    this.backIcon = paramImageView6;
    this.hintText = paramTextView3;
    this.trailingSpacer = paramSpace2;
  }
}
