/*
 * Keeps the consent screen in step with its TrackingConsentViewModel. setModel and changes of the
 * model's consent LiveData set bits in dirtyFlags and request a rebind. executeBindings takes and
 * clears the bits under the lock and rewrites only the views those bits cover. The model's
 * isFromAppStart picks the title and the setHidden flags for the close button, back button and
 * options layout, and the LiveData value sets the two switches.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.challenge.ChallengeUtils;
import app.model.filter.ConsentSettings;

import com.app.tgtg.R;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.TrackingConsentViewModel;

public final class TrackingConsentBindingImpl
  extends TrackingConsentBinding
{
  /**
   * Lists id-keyed views for slots 7 to 26 only; slots 0 to 6 are the root and the six views
   * executeBindings writes to, and none of them is keyed here.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * Besides bits 1 and 2, bit 4 requests a full rebind; the constructor and invalidateAll set it.
   */
  public long dirtyFlags;
  
  static
  {
    sViewsWithIds.put(R.id.toolbar, 7);
    sViewsWithIds.put(R.id.toolBarBorder, 8);
    sViewsWithIds.put(R.id.scrollView, 9);
    sViewsWithIds.put(R.id.tvTrackingConsentDesc, 10);
    sViewsWithIds.put(R.id.view1, 11);
    sViewsWithIds.put(R.id.tvMandatoryCookies, 12);
    sViewsWithIds.put(R.id.tvTechnicallyNecessary, 13);
    sViewsWithIds.put(R.id.tvTechnicallyNecessaryDesc, 14);
    sViewsWithIds.put(R.id.tvTechnicallyNecessaryReadMore, 15);
    sViewsWithIds.put(R.id.view2, 16);
    sViewsWithIds.put(R.id.tvOptionalCookies, 17);
    sViewsWithIds.put(R.id.tvMarketing, 18);
    sViewsWithIds.put(R.id.tvMarketingDesc, 19);
    sViewsWithIds.put(R.id.tvMarketingReadMore, 20);
    sViewsWithIds.put(R.id.view4, 21);
    sViewsWithIds.put(R.id.trackingInfoIcon, 22);
    sViewsWithIds.put(R.id.bottomView, 23);
    sViewsWithIds.put(R.id.btnAcceptAll, 24);
    sViewsWithIds.put(R.id.btnAllowSelection, 25);
    sViewsWithIds.put(R.id.bottomNavShadow, 26);
  }
  
  public TrackingConsentBindingImpl(DataBindingComponent paramComponent, View paramView)
  {
    this(paramComponent, paramView, ViewDataBinding.mapBindings(paramComponent, paramView, 27, null, sViewsWithIds));
  }
  
  private TrackingConsentBindingImpl(DataBindingComponent paramComponent, View paramView, Object[] bindings)
  {
    // Slots 24 and 25 are the accept and selection buttons and 20 and 15 the read-more texts; slot
    // 5 goes to marketingSwitch and slot 4 to necessarySwitch.
    super(paramComponent, paramView, (Button)bindings[24], (Button)bindings[25], (ImageButton)bindings[2], (AppCompatImageButton)bindings[1], (LinearLayout)bindings[6], (Switch)bindings[5], (Switch)bindings[4], (TextView)bindings[3], (TextView)bindings[20], (TextView)bindings[15]);
    ImageView bottomNavShadow = (ImageView)bindings[26];
    LinearLayout bottomView = (LinearLayout)bindings[23];
    ScrollView scrollView = (ScrollView)bindings[9];
    View toolBarBorder = (View)bindings[8];
    ConstraintLayout toolbar = (ConstraintLayout)bindings[7];
    ImageView trackingInfoIcon = (ImageView)bindings[22];
    TextView tvMandatoryCookies = (TextView)bindings[12];
    TextView tvMarketing = (TextView)bindings[18];
    TextView tvMarketingDesc = (TextView)bindings[19];
    TextView tvOptionalCookies = (TextView)bindings[17];
    TextView tvTechnicallyNecessary = (TextView)bindings[13];
    TextView tvTechnicallyNecessaryDesc = (TextView)bindings[14];
    TextView tvTrackingConsentDesc = (TextView)bindings[10];
    View view1 = (View)bindings[11];
    View view2 = (View)bindings[16];
    View view4 = (View)bindings[21];
    this.dirtyFlags = -1L;
    this.closeButton.setTag(null);
    this.backButton.setTag(null);
    this.optionsLayout.setTag(null);
    this.marketingSwitch.setTag(null);
    ((ConstraintLayout)bindings[0]).setTag(null);
    this.necessarySwitch.setTag(null);
    this.titleText.setTag(null);
    paramView.setTag(R.id.dataBinding, this);
    synchronized (this)
    {
      // Both masks 0x7 and 0x6 include 4, so the first pass computes everything.
      this.dirtyFlags = 4L;
    }
    requestRebind();
  }
  
  @Override
  public final void executeBindings()
  {
    long l1;
    synchronized (this)
    {
      // Copying and clearing under the lock means a change flagged during the pass sets a fresh
      // bit and asks for another pass instead of being lost.
      l1 = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    TrackingConsentViewModel localModel = this.model;
    ConsentSettings localSettings = null;
    String titleString = null;
    boolean fromAppStart = false;
    boolean notFromAppStart;
    boolean technicallyNecessaryAllowed;
    boolean marketingAllowed;
    // Bit 1: consent state changed, bit 2: model changed.
    if ((l1 & 0x7) != 0L)
    {
      // Bits 2 and 4 mean the model or everything changed, so the screen variant is recomputed.
      // With only bit 1 set this is skipped, and the title and visibility are left as they are.
      long l2 = l1 & 0x6;
      if (l2 != 0L)
      {
        // A null model counts as not from app start, which gives the menu-item title.
        if (localModel != null) {
          fromAppStart = localModel.isFromAppStart();
        } else {
          fromAppStart = false;
        }
        if (l2 != 0L) {
          l1 |= fromAppStart ? 16L : 8L;
        }
        notFromAppStart = !fromAppStart;
        titleString = this.titleText.getResources().getString(fromAppStart ? R.string.privacy_tracking_consent_title : R.string.privacy_tracking_consent_menu_item);
      }
      else
      {
        titleString = null;
        fromAppStart = false;
        notFromAppStart = false;
      }
      LiveData consentState;
      if (localModel != null) {
        consentState = localModel.getConsentSettings();
      } else {
        consentState = null;
      }
      // Registers consentState as observed field 0, replacing any earlier one, or drops the
      // registration when it is null. Its changes arrive through onFieldChange with field 0 once a
      // lifecycle owner is set on the binding.
      updateLiveDataRegistration(0, consentState);
      if (consentState != null) {
        localSettings = (ConsentSettings)consentState.getValue();
      }
      // With no model, no LiveData or no value yet, both switches are set unchecked.
      if (localSettings != null)
      {
        marketingAllowed = localSettings.isMarketingAllowed;
        technicallyNecessaryAllowed = localSettings.isTechnicallyNecessaryAllowed;
      }
      else
      {
        marketingAllowed = false;
        technicallyNecessaryAllowed = false;
      }
    }
    else
    {
      marketingAllowed = false;
      technicallyNecessaryAllowed = false;
      notFromAppStart = false;
    }
    // If only setModel has run since the last pass, with a model from app start, then l1 = 2. This
    // block runs with fromAppStart true and notFromAppStart false, and the title is
    // privacy_tracking_consent_title. The next block sets the switches from the current consent
    // value.
    if ((0x6 & l1) != 0L)
    {
      ChallengeUtils.setHidden(this.closeButton, fromAppStart);
      ChallengeUtils.setHidden(this.backButton, notFromAppStart);
      ChallengeUtils.setHidden(this.optionsLayout, notFromAppStart);
      TextViewBindingAdapter.setText(this.titleText, titleString);
    }
    // After a LiveData change alone l1 = 1, so only the switches are rewritten.
    if ((l1 & 0x7) != 0L)
    {
      CompoundButtonBindingAdapter.setChecked(this.marketingSwitch, marketingAllowed);
      CompoundButtonBindingAdapter.setChecked(this.necessarySwitch, technicallyNecessaryAllowed);
    }
  }
  
  @Override
  public final boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (this.dirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }
  
  @Override
  public final void invalidateAll()
  {
    synchronized (this)
    {
      this.dirtyFlags = 4L;
    }
    requestRebind();
  }
  
  @Override
  public final boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
  {
    boolean changed = false;
    if (paramInt1 != 0) {
      return false;
    }
    LiveData consentState = (LiveData)paramObject;
    // Field id 0 is the whole-object change the LiveData listener reports. Other ids leave the
    // flags as they are and return false, so no rebind is requested.
    if (paramInt2 == 0) {
      synchronized (this)
      {
        this.dirtyFlags |= 1L;
        changed = true;
      }
    }
    return changed;
  }
  
  @Override
  public final void setModel(TrackingConsentViewModel paramTrackingConsentViewModel)
  {
    // The model is stored before bit 2 is set, so the pass that follows reads the new model.
    this.model = paramTrackingConsentViewModel;
    synchronized (this)
    {
      this.dirtyFlags |= 2L;
    }
    notifyPropertyChanged(2);
    requestRebind();
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // Variable id 2 is the one the setter notifies; any other id is not a variable of this layout.
    if (variableId == 2) {
      setModel((TrackingConsentViewModel) variable);
      return true;
    }
    return false;
  }
}
