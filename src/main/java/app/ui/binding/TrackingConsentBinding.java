/*
 * Exposes the controls of a tracking-consent screen and holds the TrackingConsentViewModel the
 * bound layout reads from. The controls are the accept and selection buttons, the close and back
 * buttons, two consent switches, and the title and read-more texts. The subclass implements
 * setModel to store the model and schedule a rebind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.TrackingConsentViewModel;

public abstract class TrackingConsentBinding
  extends ViewDataBinding
{
  /**
   * Set only through setModel; it may be null, in which case executeBindings falls back to default
   * values.
   */
  public TrackingConsentViewModel model;
  public final Button acceptAllButton;
  public final Button allowSelectionButton;
  public final ImageButton closeButton;
  public final AppCompatImageButton backButton;
  public final LinearLayout optionsLayout;
  public final Switch marketingSwitch;
  public final Switch necessarySwitch;
  public final TextView titleText;
  public final TextView marketingReadMoreText;
  public final TextView necessaryReadMoreText;
  
  public TrackingConsentBinding(Object paramObject, View paramView, Button paramButton1, Button paramButton2, ImageButton paramImageButton, AppCompatImageButton paramAppCompatImageButton, LinearLayout paramLinearLayout, Switch paramSwitch1, Switch paramSwitch2, TextView paramTextView1, TextView paramTextView2, TextView paramTextView3)
  {
    // The 1 reserves one observed local field, which the subclass uses for the model's consent
    // LiveData.
    super(paramObject, paramView, 1);
    this.acceptAllButton = paramButton1;
    this.allowSelectionButton = paramButton2;
    this.closeButton = paramImageButton;
    this.backButton = paramAppCompatImageButton;
    this.optionsLayout = paramLinearLayout;
    this.marketingSwitch = paramSwitch1;
    this.necessarySwitch = paramSwitch2;
    this.titleText = paramTextView1;
    this.marketingReadMoreText = paramTextView2;
    this.necessaryReadMoreText = paramTextView3;
  }
  
  public abstract void setModel(TrackingConsentViewModel paramTrackingConsentViewModel);
}
