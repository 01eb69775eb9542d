/*
 * Declares the binding for a rating dialog layout as twenty-two final view references. They cover
 * the title texts, five star images, a would-buy-again row with its own titles, icon and two
 * TextView choices, and the submit and negative buttons. It observes no fields and declares no
 * variables. RatingDialogBindingImpl, shown here, is a subclass that fills these fields from the
 * inflated layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class RatingDialogBinding extends ViewDataBinding {

  public static final int LOCAL_FIELD_COUNT;

  /**
   * RatingDialogBindingImpl fills this from the view with id btnNegative, passed as slot 23.
   */
  public final Button negativeButton;

  /**
   * Filled from the view with id btnSubmit, slot 22.
   */
  public final Button submitButton;

  public final TextView bucketTitle;

  public final CardView cardView;

  /**
   * An ImageView, not a Button; RatingDialogBindingImpl takes it from id closeBtn.
   */
  public final ImageView closeButton;

  public final TextView collectedInfo;

  public final ConstraintLayout contentLayout;

  public final TextView ratingHelperText;

  /**
   * The star fields run in alphabetical order: Five, Four, One, Three, Two. The constructor
   * parameters follow the same order, so a caller passing them in numeric order would swap stars;
   * RatingDialogBindingImpl passes slots 13, 12, 9, 11, 10 to match.
   */
  public final ImageView starFive;

  public final ImageView starFour;

  public final ImageView starOne;

  public final ImageView starThree;

  public final ImageView starTwo;

  public final TextView storeName;

  public final TextView title;

  public final TextView titlePost;

  public final ImageView wouldBuyAgainIcon;

  /**
   * A RelativeLayout wrapping the would-buy-again views, filled from id wouldBuyAgainLayout.
   */
  public final RelativeLayout wouldBuyAgainLayout;

  /**
   * TextViews, not Buttons, filled from ids wouldBuyAgainNegativeBtn and wouldBuyAgainPositiveBtn.
   */
  public final TextView wouldBuyAgainNegativeButton;

  public final TextView wouldBuyAgainPositiveButton;

  public final TextView wouldBuyAgainTitle;

  public final TextView wouldBuyAgainTitlePost;

  static {
    LOCAL_FIELD_COUNT = 0;
  }

  /**
   * Parameters come in the same order as the fields above, and each is stored unchanged; a null
   * argument leaves its field null.
   */
  public RatingDialogBinding(final Object _bindingComponent, final View _root,
                             final Button negativeButton,
                             final Button submitButton,
                             final TextView bucketTitle,
                             final CardView cardView,
                             final ImageView closeButton,
                             final TextView collectedInfo,
                             final ConstraintLayout contentLayout,
                             final TextView ratingHelperText,
                             final ImageView starFive,
                             final ImageView starFour,
                             final ImageView starOne,
                             final ImageView starThree,
                             final ImageView starTwo,
                             final TextView storeName,
                             final TextView title,
                             final TextView titlePost,
                             final ImageView wouldBuyAgainIcon,
                             final RelativeLayout wouldBuyAgainLayout,
                             final TextView wouldBuyAgainNegativeButton,
                             final TextView wouldBuyAgainPositiveButton,
                             final TextView wouldBuyAgainTitle,
                             final TextView wouldBuyAgainTitlePost) {
    // 0 local observable fields, matching LOCAL_FIELD_COUNT.
    super(_bindingComponent, _root, 0);
    this.negativeButton = negativeButton;
    this.submitButton = submitButton;
    this.bucketTitle = bucketTitle;
    this.cardView = cardView;
    this.closeButton = closeButton;
    this.collectedInfo = collectedInfo;
    this.contentLayout = contentLayout;
    this.ratingHelperText = ratingHelperText;
    this.starFive = starFive;
    this.starFour = starFour;
    this.starOne = starOne;
    this.starThree = starThree;
    this.starTwo = starTwo;
    this.storeName = storeName;
    this.title = title;
    this.titlePost = titlePost;
    this.wouldBuyAgainIcon = wouldBuyAgainIcon;
    this.wouldBuyAgainLayout = wouldBuyAgainLayout;
    this.wouldBuyAgainNegativeButton = wouldBuyAgainNegativeButton;
    this.wouldBuyAgainPositiveButton = wouldBuyAgainPositiveButton;
    this.wouldBuyAgainTitle = wouldBuyAgainTitle;
    this.wouldBuyAgainTitlePost = wouldBuyAgainTitlePost;
  }
}
