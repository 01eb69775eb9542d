/*
 * Exposes the views of an order list row, including a five-star rating row, as final fields, and
 * offers a factory that inflates the row layout. The row binds no variables, so the base
 * constructor is given 0 observed fields. A subclass locates the views and supplies them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.R;

public abstract class OrderItemBinding
  extends ViewDataBinding
{
  public static final int NONE;
  public final TextView collectionNotConfirmed;
  public final TextView collectionTime;
  public final CardView cvOrder;
  public final ImageView ivStoreLogo;
  public final TextView notCollected;
  public final ImageView orderStatus;
  public final LinearLayout overallRating;
  public final RelativeLayout rootLayout;
  public final TextView purchaseDate;
  public final ImageView starFive;
  public final ImageView starFour;
  public final ImageView starOne;
  public final ImageView starThree;
  public final ImageView starTwo;
  public final TextView storeName;
  public final TextView tvPendingCollection;
  
  static
  {
    NONE = 0;
  }
  
  /**
   * Arguments are assigned by position, and the star images come in the order five, four, one,
   * three, two. A caller that lists them from one to five would put each image in the wrong field
   * without a compile error.
   */
  public OrderItemBinding(Object paramObject, View paramView, TextView paramTextView1, TextView paramTextView2, CardView paramCardView, ImageView paramImageView1, TextView paramTextView3, ImageView paramImageView2, LinearLayout paramLinearLayout, RelativeLayout paramRelativeLayout, TextView paramTextView4, ImageView paramImageView3, ImageView paramImageView4, ImageView paramImageView5, ImageView paramImageView6, ImageView paramImageView7, TextView paramTextView5, TextView paramTextView6)
  {
    super(paramObject, paramView, 0);
    this.collectionNotConfirmed = paramTextView1;
    this.collectionTime = paramTextView2;
    this.cvOrder = paramCardView;
    this.ivStoreLogo = paramImageView1;
    this.notCollected = paramTextView3;
    this.orderStatus = paramImageView2;
    this.overallRating = paramLinearLayout;
    this.rootLayout = paramRelativeLayout;
    this.purchaseDate = paramTextView4;
    this.starFive = paramImageView3;
    this.starFour = paramImageView4;
    this.starOne = paramImageView5;
    this.starThree = paramImageView6;
    this.starTwo = paramImageView7;
    this.storeName = paramTextView5;
    this.tvPendingCollection = paramTextView6;
  }

  /**
   * Inflates with no parent and attachToRoot false, so the returned binding's root is detached and
   * the caller must add it to a container.
   */
  public static OrderItemBinding inflate(LayoutInflater inflater) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.order_list_item_new, null, false, DataBindingUtil.getDefaultComponent());
  }
}
